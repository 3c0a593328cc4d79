package com.appnext.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;

/**
 * Stand-in for Appnext's NativeAd: a non-empty placement id loads on the main looper, an empty one
 * fails; its texts name the placement it came from.
 */
public class NativeAd {

    private final String placementId;
    private NativeAdListener listener = new NativeAdListener();

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setPrivacyPolicyColor(int color) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(NativeAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId != null && !placementId.isEmpty()) {
                listener.onAdLoaded(this, AppnextAdCreativeType.STATIC);
            } else {
                listener.onError(this, new AppnextError());
            }
        });
    }

    public String getIconURL() {
        // Gives a label, not an address, unlike Appnext's SDK, which returns the icon's URL.
        return "icon of " + placementId;
    }

    /** Shows a plain placeholder colour in place of the icon. */
    public void downloadAndDisplayImage(Context context, ImageView imageView, String url) {
        imageView.setImageDrawable(new ColorDrawable(Color.rgb(255, 152, 0)));
    }

    public String getAdTitle() {
        return "Title of " + placementId;
    }

    public String getStoreRating() {
        return "Rating of " + placementId;
    }

    public String getAdDescription() {
        return "Description of " + placementId;
    }

    public void setMediaView(MediaView mediaView) {
    }

    /**
     * Does nothing in this stub; Appnext's SDK makes the view open the ad when tapped.
     */
    public void registerClickableViews(View view) {
    }

    public void setNativeAdView(NativeAdView nativeAdView) {
    }
}
