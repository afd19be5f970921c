/*
 * Holds four string fields for a video (name, description, URL and id), each with a plain setter
 * and getter. No validation is done, and a field never set stays null.
 */
package com.cynero.mobilesearch.voicemanager;

public class VideoDetails 
{
    String VideoName;

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getVideoName() {
        return VideoName;
    }

    String VideoDesc;

    public void setVideoDesc(String videoDesc) {
        VideoDesc = videoDesc;
    }

    public String getVideoDesc() {
        return VideoDesc;
    }

    String URL;

    public void setURL(String url) {
        this.URL = url;
    }
    public String getURL() {
        return URL;
    }

    String VideoId;

    public void setVideoId(String videoId) {
        this.VideoId = videoId;
    }

    public String getVideoId() {
        return VideoId;
    }

}
