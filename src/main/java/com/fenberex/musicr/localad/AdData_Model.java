/*
 * Immutable record of one local app: its display name, package name and icon location.
 * StartActivity builds a list of these from the fetched data, and the exit grid reads that list.
 */
package com.fenberex.musicr.localad;

/**
 * One local app that the exit screen's grid shows.
 */
public class AdData_Model {

    private final String app_name, package_name, app_icon;

    public AdData_Model(String app_name, String package_name, String app_icon) {
        this.app_name = app_name;
        this.package_name = package_name;
        this.app_icon = app_icon;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getApp_icon() {
        return app_icon;
    }
}
