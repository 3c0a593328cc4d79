package com.appnext.core;

/** Stand-in for Appnext's creative types: the stand-ins serve static ads only. */
public enum AppnextAdCreativeType {
    STATIC
}
