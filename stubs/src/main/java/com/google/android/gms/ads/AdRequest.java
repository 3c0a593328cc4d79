package com.google.android.gms.ads;

/** Stand-in for AdMob's AdRequest: a plain request with no targeting. */
public class AdRequest {

    public static class Builder {

        /**
         * Ignored here; AdMob marks that device to receive test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
