package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for AdMob's MobileAds: there is no SDK to initialize. */
public class MobileAds {

    /**
     * Does nothing here; AdMob's initialize starts the SDK with the app id.
     */
    public static void initialize(Context context, String appId) {
    }
}
