/*
 * Drives the map screen through Robolectric, opened from the main screen's button with a chosen
 * permission and last known location. It checks the GoogleMap, the place pickers, the dialogs and
 * the outgoing intents. KnownPlacesGeocoder answers geocoding from a static list that the @Before
 * method refills with two places, so every expected address string and coordinate comes from those
 * entries. A typical test grants a permission, sets a fix, opens the screen, fetches the map with
 * mapOf, then acts and asserts.
 */
package com.cynero.mobilesearch.voicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.startapp.android.publish.adsCommon.StartAppAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The map screen, on the Maps and Places stand-in, with a geocoding service of known places. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapsActivityTest.KnownPlacesGeocoder.class)
public class MapsActivityTest {

    /** Stands in for the geocoding service: answers from a list of known places. */
    @Implements(Geocoder.class)
    public static class KnownPlacesGeocoder {
        /**
         * The list is static because Robolectric creates the shadow instances itself. Every
         * Geocoder shares it, and it is cleared before each test so entries do not pile up.
         */
        static final List<Address> places = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Matches by exact double equality, so only a fix set to the very coordinates of a
            // known place gets an address. maxResults is ignored, and an unknown point yields an
            // empty list.
            List<Address> found = new ArrayList<>();
            for (Address place : places) {
                if (place.getLatitude() == latitude && place.getLongitude() == longitude) {
                    found.add(place);
                }
            }
            return found;
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            List<Address> found = new ArrayList<>();
            for (Address place : places) {
                // Compares the whole feature name ignoring case, so "eiffel tower" matches but
                // "Eiffel" or "Atlantis" finds nothing.
                if (place.getFeatureName().equalsIgnoreCase(locationName)) {
                    found.add(place);
                }
            }
            return found;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void knownPlaces() {
        // Big Ben's coordinates equal openWithFixAtBigBen's GPS fix, and the Eiffel Tower's equal
        // the Paris fixes and picks used below.
        KnownPlacesGeocoder.places.clear();
        KnownPlacesGeocoder.places.add(address("Big Ben", "Westminster, London SW1A 0AA", "London", "United Kingdom", 51.5007, -0.1246));
        KnownPlacesGeocoder.places.add(address("Eiffel Tower", "Champ de Mars", "Paris", "France", 48.8584, 2.2945));
    }

    private static Address address(String name, String line, String locality, String country, double lat, double lng) {
        Address address = new Address(Locale.UK);
        address.setFeatureName(name);
        address.setAddressLine(0, line);
        address.setLocality(locality);
        address.setCountryName(country);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    private void fix(String provider, double lat, double lng) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Sets what the shadowed LocationManager returns from getLastKnownLocation for that
        // provider only; the other provider keeps whatever it had.
        shadowOf(locationManager).setLastKnownLocation(provider, location);
    }

    /** Opens the map screen the way the app does, from the main screen's button. */
    private MapsActivity openFromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mapsbtn).performClick();
        // The map screen is built from the very intent the button started, rather than from a
        // fresh one.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Idling the main looper runs whatever the screen posted while being set up, so the
        // returned activity is settled.
        shadowOf(Looper.getMainLooper()).idle();
        return maps;
    }

    private MapsActivity openWithFixAtBigBen() {
        // Because the fix equals Big Ben's entry exactly, the geocoder can resolve it to an
        // address.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fix(LocationManager.GPS_PROVIDER, 51.5007, -0.1246);
        return openFromMain();
    }

    private static GoogleMap mapOf(MapsActivity activity) {
        // A one-element array is used because the lambda can only write through an effectively
        // final variable. It stays null if the callback never runs.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Idling the main looper lets a posted callback run before the holder is read.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /**
     * A delta of 0 demands exact equality. The screen's final camera must therefore use the fixed
     * or picked coordinates unrounded, together with the fixed zoom, bearing and tilt checked
     * below.
     */
    private static void assertCameraEndsAt(GoogleMap map, double lat, double lng) {
        CameraPosition camera = map.getCameraPosition();
        assertEquals(lat, camera.target.latitude, 0);
        assertEquals(lng, camera.target.longitude, 0);
        assertEquals(15, camera.zoom, 0);
        assertEquals(150, camera.bearing, 0);
        assertEquals(70, camera.tilt, 0);
    }

    /** Taps a place field, checks the picker opened for {@code requestCode}, and hands back {@code name}. */
    private static void pick(MapsActivity activity, View field, int requestCode, String name, double lat, double lng) {
        field.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PlaceAutocomplete.ACTION_PICK_PLACE, picker.intent.getAction());
        assertEquals(requestCode, picker.requestCode);
        // receiveResult calls the activity's onActivityResult with the recorded request code and
        // RESULT_OK, as if the picker had returned the named place at those coordinates.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, PlaceAutocomplete.pickedPlace(name, new LatLng(lat, lng)));
    }

    private static int drawableOf(View view) {
        // Gives the drawable resource the view's background was created from, which lets tests
        // tell plain and selected button images apart.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void readyMapMarksTheCurrentAddressAtTheFix() {
        // A network fix at Paris is set as well, to show that the GPS fix at Big Ben wins when
        // both providers have one.
        fix(LocationManager.NETWORK_PROVIDER, 48.8584, 2.2945);
        MapsActivity activity = openWithFixAtBigBen();
        GoogleMap map = mapOf(activity);

        assertTrue(map.isMyLocationEnabled());
        assertFalse(map.getUiSettings().isCompassEnabled());
        String origin = "Westminster, London SW1A 0AA London United Kingdom";
        assertEquals(origin, ((EditText) activity.findViewById(R.id.toedt)).getText().toString());
        // Index 0 is the current-location marker; markers the later tests add are expected at
        // index 1.
        Marker marker = map.getMarkers().get(0);
        assertEquals(origin, marker.getTitle());
        assertEquals("Current Location", marker.getSnippet());
        assertEquals(51.5007, marker.getPosition().latitude, 0);
        assertCameraEndsAt(map, 51.5007, -0.1246);
    }

    @Test
    public void networkFixIsUsedWhenGpsHasNone() {
        // Only coarse permission and only a network fix, so the screen has to fall back to the
        // network provider to find Paris.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        fix(LocationManager.NETWORK_PROVIDER, 48.8584, 2.2945);
        GoogleMap map = mapOf(openFromMain());
        assertEquals("Champ de Mars Paris France", map.getMarkers().get(0).getTitle());
        assertCameraEndsAt(map, 48.8584, 2.2945);
    }

    @Test
    public void withoutAFixTheLocationRequestDialogAsksForThePermissionAndNothingIsMarked() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Permission is granted but no provider has a fix, which leads to the "Location Request"
        // dialog instead of a marker.
        MapsActivity activity = openFromMain();
        GoogleMap map = mapOf(activity);
        assertTrue(map.isMyLocationEnabled());
        assertTrue(map.getMarkers().isEmpty());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Location Request", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(99, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
    }

    @Test
    public void withoutThePermissionTheReadyMapAsksForItAndIsSetUpOnceItIsGranted() {
        MapsActivity activity = openFromMain();
        GoogleMap map = mapOf(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(177, request.requestCode);
        assertTrue(map.getMarkers().isEmpty());
        assertFalse(map.isMyLocationEnabled());
        assertEquals(0, map.getCameraPosition().target.latitude, 0);

        // Feeds the callback directly with the requested permissions and two denials; the map must
        // stay without markers.
        activity.onRequestPermissionsResult(177, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(map.getMarkers().isEmpty());

        // The permissions are granted and the fix is set before the callback, because the screen
        // looks the location up while handling that callback and both must be in place by then.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        fix(LocationManager.GPS_PROVIDER, 51.5007, -0.1246);
        activity.onRequestPermissionsResult(177, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(map.isMyLocationEnabled());
        assertEquals("Westminster, London SW1A 0AA London United Kingdom", map.getMarkers().get(0).getTitle());
        assertCameraEndsAt(map, 51.5007, -0.1246);
    }

    @Test
    public void placePickersSetTheDestinationAndTheOrigin() {
        MapsActivity activity = openWithFixAtBigBen();
        GoogleMap map = mapOf(activity);

        // Request code 2 belongs to fromedt, the destination field; toedt, which holds the origin,
        // uses 1.
        pick(activity, activity.findViewById(R.id.fromedt), 2, "Eiffel Tower", 48.8584, 2.2945);
        assertEquals("Eiffel Tower", ((EditText) activity.findViewById(R.id.fromedt)).getText().toString());
        // The picked destination becomes a second marker after the current-location one.
        assertEquals("Eiffel Tower", map.getMarkers().get(1).getTitle());
        assertCameraEndsAt(map, 48.8584, 2.2945);

        pick(activity, activity.findViewById(R.id.toedt), 1, "Big Ben", 51.5007, -0.1246);
        assertEquals("Big Ben", ((EditText) activity.findViewById(R.id.toedt)).getText().toString());
    }

    @Test
    public void findPathNavigatesToTheDestination() {
        MapsActivity activity = openWithFixAtBigBen();
        activity.findViewById(R.id.btnFindPath).performClick();
        assertEquals("Please enter destination address!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        pick(activity, activity.findViewById(R.id.fromedt), 2, "Eiffel Tower", 48.8584, 2.2945);
        activity.findViewById(R.id.btnFindPath).performClick();
        assertEquals("google.navigation:q=Eiffel Tower", shadowOf(activity).getNextStartedActivity().getDataString());

        // checkActivities(true) makes Robolectric's startActivity throw ActivityNotFoundException
        // when nothing resolves the intent, which is how the missing-app toast is reached.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.btnFindPath).performClick();
        assertEquals("Please Install Google Maps ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trafficButtonTurnsTrafficOnOnceTheMapIsReadyAndAsksForAnAd() {
        // Only create() runs, so the map is not ready yet. The first click must then do nothing,
        // not even request an ad.
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).create().get();
        int adsBefore = StartAppAd.getAdsRequested();
        activity.findViewById(R.id.trf).performClick();
        assertEquals(adsBefore, StartAppAd.getAdsRequested());

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.trf).performClick();
        assertTrue(mapOf(activity).isTrafficEnabled());
        assertEquals(R.drawable.traffic_vew_sel, drawableOf(activity.findViewById(R.id.trf)));
        assertEquals(R.drawable.streetview, drawableOf(activity.findViewById(R.id.strt)));
        assertEquals(adsBefore + 1, StartAppAd.getAdsRequested());
    }

    @Test
    public void streetViewDialogOpensThePickedPlaceInGoogleMaps() {
        MapsActivity activity = openWithFixAtBigBen();
        activity.findViewById(R.id.strt).performClick();
        assertEquals(R.drawable.streetview_sel, drawableOf(activity.findViewById(R.id.strt)));
        assertEquals(R.drawable.traffic_vew, drawableOf(activity.findViewById(R.id.trf)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView place = dialog.findViewById(R.id.streetid);
        // The street-view dialog's text view opens the same place picker, under request code 110.
        pick(activity, place, 110, "Eiffel Tower", 48.8584, 2.2945);
        assertEquals("Eiffel Tower", place.getText().toString());

        dialog.findViewById(R.id.btnnstreetnevigate).performClick();
        Intent streetView = shadowOf(activity).getNextStartedActivity();
        // The street-view URI carries the picked coordinates as latitude,longitude, and the intent
        // is pinned to the Google Maps package.
        assertEquals("google.streetview:cbll=48.8584,2.2945", streetView.getDataString());
        assertEquals("com.google.android.apps.maps", streetView.getPackage());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog.findViewById(R.id.btnnstreetnevigate).performClick();
        assertEquals("Please Download Google Map", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapSearchMarksTheFirstMatchOfTheDestinationName() {
        MapsActivity activity = openWithFixAtBigBen();
        GoogleMap map = mapOf(activity);
        EditText destination = activity.findViewById(R.id.fromedt);

        // Atlantis is not among the known places, so the geocoder returns an empty list. The map
        // keeps only the current-location marker and the normal type.
        destination.setText("Atlantis");
        activity.findViewById(R.id.searchbtn).performClick();
        assertEquals(1, map.getMarkers().size());
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());

        destination.setText("Eiffel Tower");
        activity.findViewById(R.id.searchbtn).performClick();
        // The name matches an entry's feature name, so its coordinates become marker 1 and the
        // camera target, and the map switches to satellite.
        assertEquals(48.8584, map.getMarkers().get(1).getPosition().latitude, 0);
        assertEquals(2.2945, map.getCameraPosition().target.longitude, 0);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
    }
}
