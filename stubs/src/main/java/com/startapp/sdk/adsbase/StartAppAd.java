package com.startapp.sdk.adsbase;

import android.content.Context;
import android.util.Log;

/** Stand-in for StartApp's StartAppAd: showing an ad only logs it. */
public class StartAppAd {

    public static void showAd(Context context) {
        // Only logs here; StartApp's showAd displays an interstitial ad.
        Log.i("StartAppAd", "showAd");
    }
}
