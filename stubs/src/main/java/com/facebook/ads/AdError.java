package com.facebook.ads;

/** Stand-in for Audience Network's AdError: an ad that could not load. */
public class AdError {
}
