/*
 * Shows a Google map around the device's position and lets the user pick places, start
 * turn-by-turn navigation or open Street View in the Maps app. onCreate reads a fix from
 * GPSTracker, wires the buttons and requests the map asynchronously. onMapReady then
 * reverse-geocodes the fix, fills toedt and marks it on the map. Three place-picker launches share
 * onActivityResult, which tells them apart by request code and stores the chosen names and
 * coordinates in fields that click handlers read later. The street result writes into etext3,
 * which exists only after the Street View dialog that launches that picker has been built.
 */
package com.cynero.mobilesearch.voicemanager;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Registered with getMapAsync in onCreate, so the loaded map comes back through onMapReady.
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Null until onMapReady runs; the trf handler checks for that, while onActivityResult and
     * onMapSearch assume the map has already loaded.
     */
    private GoogleMap mMap;
    ImageButton trf, strt;
    Button btnFindPath;
    EditText toedt, fromedt;
    /**
     * Filled from picker results in onActivityResult; the From pair also positions the marker and
     * camera.
     */
    double latitudeFrom, latitudeTo, longitudeFrom, longitudeTo;
    private TextView etext3;
    Button btnstreetnevigate;

    //google fetching location
    private Location mLocation;
    private GPSTracker gpsTracker;
    /**
     * Copied from mLocation in onCreate and again after a permission grant, then read by
     * onMapReady for reverse geocoding and the marker.
     */
    double latitude, longitude;
    /**
     * Code for the permission prompt raised in onMapReady; onRequestPermissionsResult reacts only
     * to this code, not to the 99 used by the dialog in onCreate.
     */
    private final static int MY_REQUEST_INT = 177;
    /**
     * Rebuilt on each strt tap, so it refers to the most recently opened Street View dialog.
     */
    Dialog secondroutefinderdailogbox;

    /**
     * Coordinates of the place picked in the Street View dialog; both stay 0.0 until one is
     * picked, and the Street View link is built from them.
     */
    double streetlongitude, streetlatitude;
    /**
     * Request codes for the street, To and From pickers must differ from each other, because
     * onActivityResult tests them in that order and the first match wins.
     */
    int PLACE_AUTOCOMPLETE_REQUEST_CODE_STREET = 110;
    String destinationstr;

    int RESULT_SPEECH = 100;
    int PLACE_AUTOCOMPLETE_REQUEST_CODE_FOR_TO = 1;
    int PLACE_AUTOCOMPLETE_REQUEST_CODE_FOR_FROM = 2;
    /**
     * origin comes from reverse geocoding in onMapReady; destination stays empty until a From
     * place is picked, and btnFindPath refuses to navigate while it is empty.
     */
    String origin="",destination="";
    /**
     * Empty defaults let origin be built even when geocoding fails; an address with no locality or
     * country name puts the text null into origin.
     */
    String city="", country="", subLocality="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the ad SDK with the app id from resources and turns off its automatic
        // interstitials; the trf handler shows an ad explicitly.
        StartAppSDK.init(this, getString(R.string.startapp_id), true);
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_maps);

        btnFindPath = findViewById(R.id.btnFindPath);
        toedt= findViewById(R.id.toedt);
        fromedt= findViewById(R.id.fromedt);
        trf = findViewById(R.id.trf);
        strt = findViewById(R.id.strt);
        gpsTracker = new GPSTracker(getApplicationContext());
        // latitude and longitude stay 0.0 when no fix is available. onMapReady then marks no point.
        mLocation = gpsTracker.getLocation();

        // With no fix, OK requests fine-location permission under code 99, which
        // onRequestPermissionsResult does not match, so granting it here does not reload the
        // location or the map.
        if (mLocation == null) {
            new AlertDialog.Builder(MapsActivity.this)
                    .setTitle("Location Request")
                    .setMessage("Please turn on your location")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ActivityCompat.requestPermissions(MapsActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                        }
                    })
                    .create()
                    .show();
        }
        else {
            // getting location from gps
            latitude = mLocation.getLatitude();
            longitude = mLocation.getLongitude();
        }
        // Turns traffic on and swaps the two button images, showing an ad on every tap; nothing in
        // this class turns traffic off again.
        trf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mMap is assigned only in onMapReady, so a tap before the map has loaded does nothing.
                if (mMap == null) {
                    return;
                }
                strt.setBackgroundResource(R.drawable.streetview);
                trf.setBackgroundResource(R.drawable.traffic_vew_sel);
                mMap.setTrafficEnabled(true);
                StartAppAd.showAd(MapsActivity.this);

            }
        });

        // Highlights the Street View button and builds a fresh Street View dialog each time.
        strt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                strt.setBackgroundResource(R.drawable.streetview_sel);
                trf.setBackgroundResource(R.drawable.traffic_vew);

                secondroutefinderdailogbox();

            }
        });

        // Opens the full-screen place picker for the To field under code 1; if Play services is
        // missing or needs repair, the tap does nothing.
        toedt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .build(MapsActivity.this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE_FOR_TO);
                } catch (GooglePlayServicesRepairableException e) {
                    // TODO: Handle the error.
                } catch (GooglePlayServicesNotAvailableException e) {
                    // TODO: Handle the error.
                }
            }
        });

        // Same picker for the From field under code 2; the picked place becomes both the map
        // marker and the navigation destination.
        fromedt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .build(MapsActivity.this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE_FOR_FROM);
                } catch (GooglePlayServicesRepairableException e) {
                    // TODO: Handle the error.
                } catch (GooglePlayServicesNotAvailableException e) {
                    // TODO: Handle the error.
                }
            }
        });

        // Passes the place name, not its coordinates, in the google.navigation query, so the route
        // target is whatever the navigation app finds for that name; for example Central Park
        // gives google.navigation:q=Central Park.
        btnFindPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(destination.isEmpty()){
                    Toast.makeText(MapsActivity.this,"Please enter destination address!",Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Start turn-by-turn navigation to the destination
                    Uri intentUri =
                            Uri.parse("google.navigation:q=" + destination);
                    Intent i = new Intent(Intent.ACTION_VIEW, intentUri);
                    startActivity(i);
                } catch(ActivityNotFoundException ex) {
                    // ACTION_VIEW throws this when no installed app handles the google.navigation
                    // scheme.
                    Toast.makeText(MapsActivity.this,"Please Install Google Maps ",Toast.LENGTH_LONG).show();
                }
                catch (Exception e){
                    e.getMessage();
                }
            }
        });
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // mMap stays null until this request completes and onMapReady is called.
        mapFragment.getMapAsync(this);
    }
    /**
     * Dispatches picker results by request code: 110 fills the Street View dialog, 1 fills the To
     * field, 2 sets the destination and moves the camera. A cancelled picker matches neither
     * RESULT_OK nor RESULT_ERROR and leaves every field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE_STREET) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                streetlatitude = place.getLatLng().latitude;
                streetlongitude = place.getLatLng().longitude;
                // The name is kept in destinationstr and shown in etext3, but the Street View link
                // uses only the coordinates.
                destinationstr = place.getName().toString();
                etext3.setText(place.getName().toString());
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                // The error status is fetched but neither shown nor logged.
                PlaceAutocomplete.getStatus(this, data);
            } else if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    // Get the user's selected place from the Intent.
                    Place place = PlaceAutocomplete.getPlace(this, data);
                    Toast.makeText(this, place.getName().toString(), Toast.LENGTH_SHORT).show();
                    btnstreetnevigate = secondroutefinderdailogbox.findViewById(R.id.btnnstreetnevigate);
                    streetlatitude = place.getLatLng().latitude;
                    streetlongitude = place.getLatLng().longitude;
                    destinationstr = place.getName().toString();
                    etext3.setText(place.getName().toString());
                }
            }
        } else if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE_FOR_TO) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                toedt.setText(place.getName().toString());
                latitudeTo = place.getLatLng().latitude;
                longitudeTo = place.getLatLng().longitude;
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                PlaceAutocomplete.getStatus(this, data);
            }
        }else if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE_FOR_FROM) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                // The From place is what btnFindPath later navigates to.
                destination=place.getName().toString();
                fromedt.setText(place.getName().toString());
                latitudeFrom = place.getLatLng().latitude;
                longitudeFrom = place.getLatLng().longitude;
                LatLng currentlocationnew = new LatLng(latitudeFrom, longitudeFrom);
                MarkerOptions mp = new MarkerOptions();
                mp.position(currentlocationnew);
                mp.title(place.getName().toString());
                // Each pick adds another marker; earlier ones stay on the map.
                mMap.addMarker(mp);

                // Several camera updates run back to back: each new animateCamera stops the
                // animation still in progress and moveCamera jumps at once, so the view settles on
                // the final position at zoom 15, bearing 150 and tilt 70 over the picked place.
                float zoomLevel = 15.0f;
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentlocationnew, zoomLevel));
                mMap.animateCamera(CameraUpdateFactory.zoomIn());
                mMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);

                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(currentlocationnew)      // Sets the center of the map to the selected place
                        .zoom(15)                   // Sets the zoom
                        .bearing(150)                // Sets the orientation of the camera
                        .tilt(70)                   // Sets the tilt of the camera to 70 degrees
                        .build();                   // Creates a CameraPosition from the builder
                mMap.moveCamera(CameraUpdateFactory.newLatLng(currentlocationnew));
                mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                PlaceAutocomplete.getStatus(this, data);
            }
        }
    }

    /**
     * Forward-geocodes the From text, marks the first match and switches to satellite view; an
     * IOException or no match returns early and leaves the map unchanged. Its View parameter
     * matches the signature of a layout onClick handler.
     */
    public void onMapSearch(View view) {
        List<Address> addressList = null;
        try {
            // Asks for at most one match, so only the top result is considered.
            addressList = new Geocoder(this).getFromLocationName(fromedt.getText().toString(), 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addressList == null || addressList.isEmpty()) {
            return;
        }
        Address address = addressList.get(0);
        LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
        mMap.addMarker(new MarkerOptions().position(latLng).title("Marker"));
        mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
    }
    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * This is where we can add markers or lines, add listeners or move the camera.
     * If Google Play services is not installed on the device, the user will be prompted to install
     * it inside the SupportMapFragment. This method will only be triggered once the user has
     * installed Google Play services and returned to the app.
     */


    //save address and current location
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // Without either location permission, the method returns before the marker and geocoding.
        // The map then stays at its default camera until the permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, MY_REQUEST_INT);
            }
            return;
        }
        // setMyLocationEnabled needs a location permission, so it is called only after the check
        // above.
        mMap.setMyLocationEnabled(true);

        // Without a fix there is no current location to look up and mark.
        if (mLocation == null) {
            return;
        }

        // Reverse-geocodes with the device locale and takes the address line, locality and country
        // of the first match; if the lookup throws or finds nothing, the three fields keep their
        // earlier values, empty on first run.
        Geocoder gcd = new Geocoder(getApplicationContext(), Locale.getDefault());
        List<Address> addresses ;
        try {
            addresses = gcd.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                city = addresses.get(0).getLocality();
                country = addresses.get(0).getCountryName();
                subLocality = addresses.get(0).getAddressLine(0);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        origin = subLocality+" "+ city + " " + country;
        toedt.setText(origin);

        // Add a marker and move the camera
        LatLng currentlocation = new LatLng(latitude, longitude);
        mMap.addMarker(new MarkerOptions().position(currentlocation).snippet("Current Location").title(origin));
        mMap.getUiSettings().setCompassEnabled(false);
        // Same camera sequence as for a picked From place, settling on the current location at
        // zoom 15, bearing 150 and tilt 70.
        float zoomLevel = 15.0f;
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentlocation, zoomLevel));
        mMap.animateCamera(CameraUpdateFactory.zoomIn());
        mMap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(currentlocation)      // Sets the center of the map to location user
                .zoom(15)                   // Sets the zoom
                .bearing(150)                // Sets the orientation of the camera
                .tilt(70)                   // Sets the tilt of the camera to 70 degrees
                .build();                   // Creates a CameraPosition from the builder
        mMap.moveCamera(CameraUpdateFactory.newLatLng(currentlocation));
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


    }
    /**
     * Only the first result is checked; onMapReady asks for coarse before fine, so a coarse grant
     * alone is enough to continue.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once onMapReady's request is granted, the location is read again and the map set up.
        if (requestCode == MY_REQUEST_INT && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mLocation = gpsTracker.getLocation();
            if (mLocation != null) {
                latitude = mLocation.getLatitude();
                longitude = mLocation.getLongitude();
            }
            // mMap is set here, because code 177 is requested only from onMapReady after it has
            // assigned the map.
            onMapReady(mMap);
        }
    }
    /**
     * Builds and shows a new Street View dialog: tapping its text field opens the place picker
     * under code 110, whose result onActivityResult writes back into etext3, and its button opens
     * Street View at the stored coordinates.
     */
    private void secondroutefinderdailogbox() {
        secondroutefinderdailogbox = new Dialog(MapsActivity.this);
        secondroutefinderdailogbox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        secondroutefinderdailogbox.setContentView(R.layout.secondroutefinderdailogbox);
        secondroutefinderdailogbox.setTitle(" Street View");
        btnstreetnevigate = secondroutefinderdailogbox.findViewById(R.id.btnnstreetnevigate);
        etext3 = secondroutefinderdailogbox.findViewById(R.id.streetid);
        etext3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .build(MapsActivity.this);
                    startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE_STREET);
                } catch (GooglePlayServicesRepairableException e) {
                    // TODO: Handle the error.
                } catch (GooglePlayServicesNotAvailableException e) {
                    // TODO: Handle the error.
                }

            }
        });
        btnstreetnevigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    // Example: a place at 40.7, -74.0 gives google.streetview:cbll=40.7,-74.0;
                    // with nothing picked yet the link points at 0.0,0.0.
                    Uri gmmIntentUri = Uri.parse("google.streetview:cbll=" + streetlatitude + "," + streetlongitude);

                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    // Pinned to the Google Maps package, so startActivity throws
                    // ActivityNotFoundException when that app is not installed.
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(MapsActivity.this, "Please Download Google Map", Toast.LENGTH_SHORT).show();
                }


            }
        });
        secondroutefinderdailogbox.show();
    }

}
