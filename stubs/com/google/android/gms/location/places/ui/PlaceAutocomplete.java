package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Play services Places' PlaceAutocomplete (play-services-places is not served). The
 * picker itself is Google's and is not here: IntentBuilder gives the Intent that would open it,
 * and getPlace and getStatus read the result Intent that it hands back (see pickedPlace).
 */
public class PlaceAutocomplete {
    public static final int MODE_FULLSCREEN = 1;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";

    private static final String EXTRA_NAME = "place_name";
    private static final String EXTRA_LATITUDE = "place_latitude";
    private static final String EXTRA_LONGITUDE = "place_longitude";
    private static final String EXTRA_STATUS = "status";

    public static class IntentBuilder {
        private final int mode;

        public IntentBuilder(int mode) {
            this.mode = mode;
        }

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            // The activity is ignored and nothing is thrown, unlike the real builder, which throws
            // when Play services is missing or needs repair.
            return new Intent(ACTION_PICK_PLACE).putExtra("mode", mode);
        }
    }

    /**
     * The result Intent with which the picker hands back a picked place.
     */
    public static Intent pickedPlace(CharSequence name, LatLng latLng) {
        return new Intent()
                .putExtra(EXTRA_NAME, name)
                .putExtra(EXTRA_LATITUDE, latLng.latitude)
                .putExtra(EXTRA_LONGITUDE, latLng.longitude);
    }

    public static Place getPlace(Context context, Intent data) {
        return new Place(data.getCharSequenceExtra(EXTRA_NAME),
                new LatLng(data.getDoubleExtra(EXTRA_LATITUDE, 0), data.getDoubleExtra(EXTRA_LONGITUDE, 0)));
    }

    /**
     * The error message of a RESULT_ERROR result.
     */
    public static String getStatus(Context context, Intent data) {
        return data.getStringExtra(EXTRA_STATUS);
    }
}
