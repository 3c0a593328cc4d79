package com.appnext.core;

/** Stand-in for Appnext's AppnextError: an ad that could not load. */
public class AppnextError {
}
