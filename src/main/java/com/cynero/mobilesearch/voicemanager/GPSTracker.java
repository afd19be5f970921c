package com.cynero.mobilesearch.voicemanager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * Gives the device's last known location: the GPS provider's, else the network provider's.
 */
public class GPSTracker {
    Context context;

    public GPSTracker(Context context) {
        this.context = context;
    }

    /**
     * Returns null when neither provider has a fix or no location permission is granted.
     */
    public Location getLocation() {
        // Either location permission is enough. Null comes back only when both are missing,
        // because getLastKnownLocation throws SecurityException without one of them.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS is asked first. The network provider is used only when GPS has no last location, so
        // with both set the GPS one wins.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }
}
