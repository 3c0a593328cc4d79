package com.appnext.core.callbacks;

import com.appnext.core.AppnextAdCreativeType;

/** Stand-in for Appnext's OnAdLoaded callback. */
public interface OnAdLoaded {
    void adLoaded(String bannerID, AppnextAdCreativeType creativeType);
}
