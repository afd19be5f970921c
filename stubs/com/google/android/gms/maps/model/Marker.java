package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Play services Maps' Marker: a marker that GoogleMap.addMarker placed.
 */
public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public String getSnippet() {
        return options.getSnippet();
    }
}
