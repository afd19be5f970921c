package com.cynero.mobilesearch.voicemanager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the first-run tutorial has been finished, so Splash shows it only once.
 */
public class TutorialHandler {
    SharedPreferences prefs;

    public TutorialHandler(Context context) {
        // The file name "Tutorial" and key "TutorialState" are the stored state. Renaming either
        // reads as false and shows the tutorial again on every installed copy.
        prefs = context.getSharedPreferences("Tutorial", Context.MODE_PRIVATE);
    }

    // False until the tutorial has been finished once.
    public boolean getTutorialState() {
        return prefs.getBoolean("TutorialState", false);
    }

    public void setTutorialState(boolean state) {
        prefs.edit().putBoolean("TutorialState", state).apply();
    }
}
