package com.google.android.gms.ads.formats;

/** Stand-in for AdMob's UnifiedNativeAd: its headline names the unit it came from. */
public class UnifiedNativeAd {

    private final String headline;

    public UnifiedNativeAd(String adUnitId) {
        // Made from the unit id here; AdMob's headline comes from the served ad.
        headline = "AdMob native " + adUnitId;
    }

    public String getHeadline() {
        return headline;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
