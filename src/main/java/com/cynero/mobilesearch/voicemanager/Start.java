/*
 * Runs the launch screen. It starts the StartApp ad SDK with automatic interstitials off, asks for
 * location, contacts and phone-call permissions, and restores a saved consent checkbox from the
 * private "Checkbox" preferences under the key "Chk". Eleven shaking image buttons open other
 * apps' store listings: each tries a market: URI first and falls back to the web store page. The
 * start text, the agree text and the checkbox go to MainActivity only when isLocationEnabled
 * reports location on; otherwise showAlertDialog offers the location settings. The back key is
 * routed to rankingApp_Dailog_Box, which offers exit, cancel or rating this app.
 */
package com.cynero.mobilesearch.voicemanager;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Start extends AppCompatActivity
{
    /**
     * The start view and the eleven ad views are looked up in onCreate, so any use of them before
     * those findViewById calls would hit null.
     */
    ImageView startbtn,ads_1_btn,ads_2_btn,ads_3_btn,ads_4_btn,ads_5_btn,ads_6_btn,ads_7_btn,ads_8_btn,ads_9_btn,ads_10_btn,ads_11_btn;
    TextView appPolicytxt,seeApppermissionsTxt,agreetxt;
    CheckBox checkboxbtn;
    LinearLayout checkboxLayout1,checkboxLayout2;
    /**
     * prefs reads and editor writes the same private "Checkbox" file. editor is shared by the
     * agree and checkbox listeners, and its apply calls write to disk asynchronously.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * A new dialog is stored here on every back press, so the Cancel listener always cancels the
     * dialog it belongs to.
     */
    Dialog infodailogbx;
    /**
     * Holds the saved "Chk" flag, read once in onCreate. The listeners write the preference but
     * never update this field.
     */
    boolean chkbx = false;

    Animation shakeAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //-----------------------------For StartApp----------------------------------------//
        StartAppSDK.init(this, getString(R.string.startapp_id),true);
        StartAppAd.disableAutoInterstitial();    // Turning OFF ALL automatic Ads
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_start);

        //-----------------------------Finding start Id by XML ---------------------------------------------//
        startbtn = findViewById(R.id.startbtn);
        appPolicytxt = findViewById(R.id.appPolicytxt);
        agreetxt = findViewById(R.id.agreetxt);

        seeApppermissionsTxt = findViewById(R.id.seeApppermissionsTxt);
        checkboxbtn = findViewById(R.id.checkboxbtn);
        checkboxLayout1 = findViewById(R.id.checkboxLayout1);
        checkboxLayout2 = findViewById(R.id.checkboxLayout2);

        ads_1_btn = findViewById(R.id.ads_1_btn);
        ads_2_btn = findViewById(R.id.ads_2_btn);
        ads_3_btn = findViewById(R.id.ads_3_btn);
        ads_4_btn = findViewById(R.id.ads_4_btn);
        ads_5_btn = findViewById(R.id.ads_5_btn);
        ads_6_btn = findViewById(R.id.ads_6_btn);
        ads_7_btn = findViewById(R.id.ads_7_btn);
        ads_8_btn = findViewById(R.id.ads_8_btn);
        ads_9_btn = findViewById(R.id.ads_9_btn);
        ads_10_btn = findViewById(R.id.ads_10_btn);
        ads_11_btn = findViewById(R.id.ads_11_btn);

        // One Animation instance is loaded from R.anim.shake_animation and started on all eleven
        // ad views, so they share its timing.
        shakeAnimation = AnimationUtils.loadAnimation(this,R.anim.shake_animation);
        ads_1_btn.startAnimation(shakeAnimation);
        ads_2_btn.startAnimation(shakeAnimation);
        ads_3_btn.startAnimation(shakeAnimation);
        ads_4_btn.startAnimation(shakeAnimation);
        ads_5_btn.startAnimation(shakeAnimation);
        ads_6_btn.startAnimation(shakeAnimation);
        ads_7_btn.startAnimation(shakeAnimation);
        ads_8_btn.startAnimation(shakeAnimation);
        ads_9_btn.startAnimation(shakeAnimation);
        ads_10_btn.startAnimation(shakeAnimation);
        ads_11_btn.startAnimation(shakeAnimation);

        //--------------------------Asking for Runtime Permissions----------------------------------------------//
        permissions();

        // The permission request above is asynchronous, so the system dialog may still be on
        // screen while the rest of onCreate sets up the consent state and listeners.
        editor = getSharedPreferences("Checkbox", MODE_PRIVATE).edit();

        prefs = getSharedPreferences("Checkbox", MODE_PRIVATE);
        // The default is false, so on a first launch with no saved key the box starts unticked and
        // checkboxLayout1 is shown.
        chkbx = prefs.getBoolean("Chk", false);

        // A saved true hides checkboxLayout1 and shows checkboxLayout2, and false does the
        // reverse, so exactly one of the two layouts is visible after onCreate.
        if(chkbx==true)
        {
            checkboxbtn.setChecked(true);
            checkboxLayout1.setVisibility(View.GONE);
            checkboxLayout2.setVisibility(View.VISIBLE);
        }
        else
        {
            checkboxbtn.setChecked(false);
            checkboxLayout1.setVisibility(View.VISIBLE);
            checkboxLayout2.setVisibility(View.GONE);
        }

        // Every ad listener follows the same pattern. A market: URI is tried first; if no
        // installed app handles it, startActivity throws ActivityNotFoundException and the same
        // listing is opened as a Play Store web page instead. If that second startActivity also
        // finds no handler, its exception is not caught.
        ads_1_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.gpsdirections.mapslocations.routefinder")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.gpsdirections.mapslocations.routefinder")));
                }
            }
        });

        ads_2_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.phonesecurity.phonealarm.phoneprivacy")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.phonesecurity.phonealarm.phoneprivacy")));
                }
            }
        });

        ads_3_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.gpsareacalculator.gpsmeasurement.gpsareafinder")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.gpsareacalculator.gpsmeasurement.gpsareafinder")));
                }
            }
        });

        ads_4_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.fishingnavigation.fishingpoints.fishfun")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.fishingnavigation.fishingpoints.fishfun")));
                }
            }
        });

        ads_5_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.gpsnavigation.gpstracker.gpsroute")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.gpsnavigation.gpstracker.gpsroute")));
                }
            }
        });

        ads_6_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.gpsvoicenavigation.voicesearch.voicemaps")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.gpsvoicenavigation.voicesearch.voicemaps")));
                }
            }
        });

        ads_7_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.marinegps.fishingforecast.naviloc")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.marinegps.fishingforecast.naviloc")));
                }
            }
        });


        ads_8_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.vpnmaster.freevpn.unlimitedvpn")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.vpnmaster.freevpn.unlimitedvpn")));
                }
            }
        });

        ads_9_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.vpnapp.securevpn.connectvpn")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.vpnapp.securevpn.connectvpn")));
                }
            }
        });

        ads_10_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.waterremainder.drinkwater.waterroutine")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.waterremainder.drinkwater.waterroutine")));
                }
            }
        });

        ads_11_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.gpsnavigation.gpsmaps.gpsvoice")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.gpsnavigation.gpsmaps.gpsvoice")));
                }
            }
        });


        //--------------------------------Go to Main Activity-----------------------------------------------------//
        startbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Location is checked at tap time, not cached. Turning location on in settings and
                // returning lets the next tap through to MainActivity.
                if (isLocationEnabled()) {
                    Intent intent = new Intent(Start.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    showAlertDialog();
                }
            } });

        agreetxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Both branches store true for "Chk" and tick the box, so tapping the agree text
                // always records consent before opening MainActivity. With location off, nothing
                // is saved and only the dialog appears.
                if (isLocationEnabled())
                {
                    if (checkboxbtn.isChecked())
                    {
                        editor.putBoolean("Chk", true);
                        editor.apply();
                        checkboxbtn.setChecked(true);
                    } else {
                        editor.putBoolean("Chk", true);
                        editor.apply();
                        checkboxbtn.setChecked(true);
                    }

                    Intent i = new Intent(Start.this, MainActivity.class);
                    startActivity(i);
                } else {
                    showAlertDialog();
                }
            }
        });

        checkboxbtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The CheckBox has already toggled itself when onClick runs, so isChecked gives
                // the new state, and that state is saved to "Chk". With location off, the box
                // still shows the toggled state but the preference keeps its old value.
                if (isLocationEnabled())
                {
                    if (checkboxbtn.isChecked()) {
                        editor.putBoolean("Chk",true);
                        editor.apply();
                        checkboxbtn.setChecked(true);
                    } else
                    {
                        checkboxbtn.setChecked(false);
                        editor.putBoolean("Chk",false);
                        editor.apply();
                    }

                    // With location on, both ticking and unticking lead on to MainActivity.
                    Intent i = new Intent(Start.this, MainActivity.class);
                    startActivity(i);
                } else {
                    showAlertDialog();
                }
            }
        });

        appPolicytxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                try {
                    String stringadd = "Home";
                    URLEncoder.encode(stringadd, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // The policy page opens through ACTION_VIEW. Unlike the ad listeners, this call
                // has no catch for ActivityNotFoundException.
                Uri uri = Uri.parse("http://app-policy.example/");
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(launchBrowser);
            }
        });

        seeApppermissionsTxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Brings checkboxLayout1 back into view even after consent was saved; the stored
                // flag is not touched.
                checkboxLayout1.setVisibility(View.VISIBLE);
                checkboxLayout2.setVisibility(View.GONE);
            }
        });


    }

    /**
     * On KitKat and later, location counts as on when LOCATION_MODE is anything other than
     * LOCATION_MODE_OFF, and a missing setting counts as off. Older versions read
     * LOCATION_PROVIDERS_ALLOWED, a comma-separated list of providers: for example "gps,network"
     * gives true, and an empty or null string gives false.
     */
    public boolean isLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ContentResolver contentResolver = getContentResolver();
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * Builds and shows a cancelable dialog. Its Settings button opens the system location source
     * settings, and Cancel only dismisses it.
     */
    private void showAlertDialog() {

        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("Location Permission")
                .setMessage("Please enable Location permission from Settings to use this feature")
                .setCancelable(true)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
        alertDialog.show();

        // getButton returns a button only after show has created the dialog's views, which is why
        // the color is set after show and not before.
        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(getResources().getColor(R.color.colorPrimary));

    }

    //-------------------------------Initializing RunTimePermissions-----------------------------------//
    public void permissions()
    {
        //Asks for location, contacts and phone call permissions
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE
        };

        // All three permissions go out in one request under request code 1, which is the code the
        // result callback receives.
        ActivityCompat.requestPermissions(this, permissions, 1);
    }


    /**
     * super.onBackPressed is not called, so the back key never closes this screen by itself;
     * leaving goes through the dialog's Exit button.
     */
    @Override
    public void onBackPressed() {
        rankingApp_Dailog_Box();
    }

    //---------------------------Rank APPs DailogBox-----------------------------//
    public void rankingApp_Dailog_Box()
    {
        infodailogbx = new Dialog(this);
        // requestWindowFeature has to come before setContentView, otherwise the window throws
        // AndroidRuntimeException.
        infodailogbx.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infodailogbx.setContentView(R.layout.rankingappdailogbox);
        infodailogbx.setTitle("Caller Name Speaker &amp; Call Announcer");

        // The Exit, Cancel and Ranking buttons belong to the dialog's own layout, so they are
        // looked up on the dialog rather than on the activity.
        Button b1 = infodailogbx.findViewById(R.id.Exit);
        Button b2 = infodailogbx.findViewById(R.id.Cancel);
        Button b3 = infodailogbx.findViewById(R.id.Ranking);

        b1.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // finishAffinity closes this task's activities that share the affinity, and
                // System.exit(0) then ends the whole process.
                Start.this.finishAffinity();
                Start.this.finish();
                System.exit(0);
            }
        });

        b2.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // cancel dismisses the dialog and leaves this screen running.
                infodailogbx.cancel();
            }
        });

        b3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // getPackageName makes the link point at this app's own store listing.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT together
                // with MULTIPLE_TASK opens it as a separate task entry.
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try
                {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    // This fallback runs when no app handles market: URIs. It uses an http URL and
                    // does not set the flags above.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        infodailogbx.show();
    }
}
