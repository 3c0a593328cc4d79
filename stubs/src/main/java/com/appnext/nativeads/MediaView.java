package com.appnext.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for Appnext's MediaView: a plain view that layouts can hold. */
public class MediaView extends View {

    /**
     * Draws nothing in this stub, unlike Appnext's MediaView, which shows the ad's image or video.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
