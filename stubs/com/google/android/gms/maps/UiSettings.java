package com.google.android.gms.maps;

/**
 * Stand-in for Google Play services Maps' UiSettings: keeps the compass setting.
 */
public class UiSettings {
    private boolean compassEnabled = true;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
