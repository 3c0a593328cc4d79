package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for Audience Network's AdChoicesView: a plain view beside the ad. */
public class AdChoicesView extends View {

    /**
     * Draws nothing in this stub; Audience Network's view shows the AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
