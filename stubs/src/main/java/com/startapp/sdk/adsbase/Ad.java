package com.startapp.sdk.adsbase;

/** Stand-in for StartApp's Ad: what the listeners are told about. */
public class Ad {
}
