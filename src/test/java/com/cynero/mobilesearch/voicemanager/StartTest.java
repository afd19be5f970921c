/*
 * Robolectric tests click through the Start consent screen and check what it stored under Chk in
 * the Checkbox preferences and which Intent it started. Every test begins with open, which sets
 * the location switch, builds the activity and empties its launch queue. With location on, the
 * start button, agree text and checkbox lead to MainActivity; with it off, they lead to the
 * location dialog. Store and rating links are checked with market URIs and again, after
 * onlyABrowser, through their web fallback.
 */
package com.cynero.mobilesearch.voicemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/** The consent/start screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Each of these eleven buttons must open a different package; the store-link test compares the
     * set of packages with this array's length.
     */
    private static final int[] STORE_LINKS = {R.id.ads_1_btn, R.id.ads_2_btn, R.id.ads_3_btn, R.id.ads_4_btn,
            R.id.ads_5_btn, R.id.ads_6_btn, R.id.ads_7_btn, R.id.ads_8_btn, R.id.ads_9_btn, R.id.ads_10_btn, R.id.ads_11_btn};

    /**
     * Sets the location switch before building so it holds from creation on; clearing the launch
     * queue after idling drops whatever startup posted or started, so later getNextStartedActivity
     * calls see only a test's own clicks.
     */
    private Start open(boolean locationOn) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(locationOn);
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(start).clearNextStartedActivities();
        return start;
    }

    /**
     * False until something writes the flag; the stored-consent test seeds this same entry
     * directly.
     */
    private boolean storedConsent() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Checkbox", Context.MODE_PRIVATE).getBoolean("Chk", false);
    }

    /**
     * Pops the oldest started Intent; throws NullPointerException when nothing was started, so
     * call it only after a click that must launch.
     */
    private String nextScreen(Start start) {
        return shadowOf(start).getNextStartedActivity().getComponent().getClassName();
    }

    /** Store apps are missing: only a browser takes VIEW intents, of web pages. */
    private void onlyABrowser() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // startActivity resolves implicit Intents only through filters with CATEGORY_DEFAULT;
        // without it the web fallback would fail too.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /**
     * Passes only when the newest dialog is showing with the Location Permission title and no
     * Intent was started, so the entry was blocked, not routed on.
     */
    private void assertLocationDialogShown(Start start) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Location Permission", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void openingAsksForPermissionsShakesTheStoreLinksAndRestoresNoConsent() {
        Start start = open(true);
        // assertArrayEquals is order-sensitive: fine location, then contacts, then phone.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE}, shadowOf(start).getLastRequestedPermission().requestedPermissions);
        // A non-null animation on every link shows the shake started on all eleven.
        for (int id : STORE_LINKS) {
            assertNotNull(start.findViewById(id).getAnimation());
        }
        assertFalse(((CheckBox) start.findViewById(R.id.checkboxbtn)).isChecked());
        assertEquals(View.VISIBLE, start.findViewById(R.id.checkboxLayout1).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.checkboxLayout2).getVisibility());
    }

    @Test
    public void storedConsentChecksTheBoxAndShowsThePermissionsLink() {
        // commit writes synchronously, so the flag is in place before the activity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("Checkbox", Context.MODE_PRIVATE).edit().putBoolean("Chk", true).commit();
        Start start = open(true);
        assertTrue(((CheckBox) start.findViewById(R.id.checkboxbtn)).isChecked());
        assertEquals(View.GONE, start.findViewById(R.id.checkboxLayout1).getVisibility());
        assertEquals(View.VISIBLE, start.findViewById(R.id.checkboxLayout2).getVisibility());

        // The permissions text swaps the layouts back but leaves the stored consent true.
        start.findViewById(R.id.seeApppermissionsTxt).performClick();
        assertEquals(View.VISIBLE, start.findViewById(R.id.checkboxLayout1).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.checkboxLayout2).getVisibility());
        assertTrue(storedConsent());
    }

    @Test
    public void withLocationOnTheStartButtonAgreeTextAndCheckboxOpenTheMainScreen() {
        Start start = open(true);
        // The start button needs no consent: the box is still unticked here.
        start.findViewById(R.id.startbtn).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(start));

        // One click on the agree text stores consent, ticks the box and launches.
        start.findViewById(R.id.agreetxt).performClick();
        assertTrue(storedConsent());
        assertTrue(((CheckBox) start.findViewById(R.id.checkboxbtn)).isChecked());
        assertEquals(MainActivity.class.getName(), nextScreen(start));

        // Unticking stores false but still launches MainActivity.
        start.findViewById(R.id.checkboxbtn).performClick();
        assertFalse(storedConsent());
        assertEquals(MainActivity.class.getName(), nextScreen(start));
    }

    @Test
    public void withLocationOffEachEntryShowsTheLocationDialog() {
        Start start = open(false);
        // With location off, nothing launches, and the checkbox click stores no consent either.
        start.findViewById(R.id.agreetxt).performClick();
        assertLocationDialogShown(start);
        start.findViewById(R.id.checkboxbtn).performClick();
        assertLocationDialogShown(start);
        assertFalse(storedConsent());

        start.findViewById(R.id.startbtn).performClick();
        assertLocationDialogShown(start);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog delivers button clicks through a Handler message, so the looper must be idled
        // before the settings Intent appears.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(start).getNextStartedActivity().getAction());

        start.findViewById(R.id.startbtn).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void storeLinksOpenTheStoreAppElseTheWebPageOfTheSamePackage() {
        Start start = open(true);
        Set<String> packages = new HashSet<>();
        for (int id : STORE_LINKS) {
            start.findViewById(id).performClick();
            String market = shadowOf(start).getNextStartedActivity().getDataString();
            assertTrue(market, market.startsWith("market://details?id="));
            // A set drops repeats, so its size reaches eleven only if every link names a different
            // package.
            packages.add(market.substring("market://details?id=".length()));
        }
        assertEquals(STORE_LINKS.length, packages.size());

        onlyABrowser();
        for (int id : STORE_LINKS) {
            start.findViewById(id).performClick();
            String web = shadowOf(start).getNextStartedActivity().getDataString();
            // remove returns false for a package not met above or already used, so the web links
            // must cover the same eleven packages, one each.
            assertTrue(web, packages.remove(web.substring("https://play.google.com/store/apps/details?id=".length())));
        }
    }

    @Test
    public void policyTextOpensThePolicyPage() {
        Start start = open(true);
        start.findViewById(R.id.appPolicytxt).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://app-policy.example/", intent.getDataString());
    }

    @Test
    public void backOpensTheRateDialogWhoseRankingOpensThisAppsStorePage() {
        Start start = open(true);
        // Back opens the rating dialog instead of finishing, as the last assertion confirms.
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.Ranking).performClick();
        assertEquals("market://details?id=com.cynero.mobilesearch.voicemanager", shadowOf(start).getNextStartedActivity().getDataString());

        onlyABrowser();
        dialog.findViewById(R.id.Ranking).performClick();
        // This fallback uses http, which the browser filter accepts as well as https.
        assertEquals("http://play.google.com/store/apps/details?id=com.cynero.mobilesearch.voicemanager",
                shadowOf(start).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.Cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());
    }
}
