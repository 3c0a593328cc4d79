package com.google.android.ads.nativetemplates;

/** Stand-in for the native templates' style: the plain look. */
public class NativeTemplateStyle {

    public static class Builder {

        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
