package com.google.android.gms.ads;

/** Stand-in for AdMob's AdListener (the SDK is not served here): every callback does nothing by default. */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }
}
