/*
 * Builds each screen of the launch chain in turn, using the intent that the previous screen
 * started, and stops on the intent for StartActivity. The ad_service_url preference sends every
 * request to a local AdService, and granting storage first lets the splash move on without a
 * prompt. It then builds StartActivity, waits for the local apps and prints them.
 */
package com.fenberex.musicr.localad;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import adservice.AdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host would, under Robolectric, against the ad service replacement on a
 * free loopback port, and prints each screen it reaches until the start screen holds its local
 * apps. Not a test: `mvn test -Dtest=Launcher` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        AdService service = new AdService(0);
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes at once, so the splash reads the new URL as soon as it starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ad_service_url", service.url()).commit();
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A null intent means no screen started within Drive's 8 s, which ends the loop and fails
        // the assert below.
        while (intent != null && !StartActivity.class.getName().equals(intent.getComponent().getClassName())) {
            System.out.println("screen: " + intent.getComponent().getClassName());
            // The cast assumes the component names an Activity class; the method's
            // SuppressWarnings covers it.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildActivity(screen, intent).setup();
            intent = Drive.nextStarted();
        }
        assertTrue("the start screen was not reached", intent != null);
        System.out.println("screen: " + intent.getComponent().getClassName());
        Robolectric.buildActivity(StartActivity.class, intent).setup();
        // The result of until is ignored, so a fetch that never finishes prints no apps instead of
        // failing.
        Drive.until(() -> !StartActivity.arrAdDataMain.isEmpty());
        for (AdData_Model localApp : StartActivity.arrAdDataMain) {
            System.out.println("local app: " + localApp.getApp_name() + " (" + localApp.getPackage_name() + ")");
        }
        service.stop();
    }
}
