package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp ad SDK's StartAppAd, which is not served here. No ad is shown; it only
 * counts the ads asked for, so a run can read what the app did.
 */
public class StartAppAd {
    private static int adsRequested;

    public static void disableAutoInterstitial() {
    }

    public static void showAd(Context context) {
        adsRequested++;
    }

    public static void onBackPressed(Context context) {
    }

    public static int getAdsRequested() {
        return adsRequested;
    }
}
