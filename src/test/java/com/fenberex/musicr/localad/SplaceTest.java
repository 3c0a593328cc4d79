/*
 * Robolectric tests of the splash screen, run against an AdService on a free port. They cover
 * permission handling, how the first entry's chaeck_ad_splash routes either to an overlay ad or
 * straight to StartActivity, the fallback when a load or the HTTP request fails, the timer when no
 * config arrives, the single impression report, and back while the overlay shows. Tests change the
 * served JSON in place through entry() before each launch.
 */
package com.fenberex.musicr.localad;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import adservice.AdService;

import com.fenberex.musicr.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplaceTest {

    private static final String PKG = "com.fenberex.musicr";
    private final Application app = RuntimeEnvironment.getApplication();
    private AdService service;

    @Before
    public void startService() throws Exception {
        // A new service for every test keeps changes to its data from reaching other tests; @After
        // stops it.
        service = new AdService(0);
        useService(service.url());
        // The config list is static, so entries from an earlier launch would otherwise stay.
        Splace_Activity.ad_config_data.clear();
    }

    @After
    public void stopService() {
        service.stop();
    }

    private void useService(String url) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("ad_service_url", url).commit();
    }

    private JSONObject entry() throws Exception {
        // The served JSON keeps an array per package under creatives; index 0 is the entry the
        // splash routes by, and changes here show up in the next request.
        return service.data.getJSONObject("creatives").getJSONArray(PKG).getJSONObject(0);
    }

    /** Starts the splash from the launcher intent and lets its 3000 ms pass. */
    private Splace_Activity launch(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(PKG);
        Splace_Activity splash = Robolectric.buildActivity(Splace_Activity.class, launcher).setup().get();
        // Advances the paused looper through the splash's 3000 ms, so its delayed work runs; HTTP
        // answers may still come later and need Drive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return splash;
    }

    private static View overlay(Splace_Activity splash) {
        return splash.findViewById(R.id.showingAd);
    }

    private static void assertStartActivity(Intent started) {
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void launchShowsSplashAndAsksForStorage() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(PKG);
        assertEquals(Splace_Activity.class.getName(), launcher.getComponent().getClassName());
        Splace_Activity denied = launch(false);
        assertEquals(View.GONE, overlay(denied).getVisibility());
        assertTrue((denied.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        String[] storage = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, shadowOf(denied).getLastRequestedPermission().requestedPermissions);
        // With one of the two results denied, the splash finishes, the only recorded start is a
        // permission request, and nothing follows it.
        denied.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());

        Splace_Activity granted = launch(false);
        // Drops the permission request recorded at launch, so nextStarted sees only what the grant
        // causes.
        shadowOf(app).getNextStartedActivity();
        granted.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertStartActivity(Drive.nextStarted());
        assertTrue(granted.isFinishing());

        int sdk = Build.VERSION.SDK_INT;
        // Forcing the static SDK_INT to LOLLIPOP checks that the older path also reaches
        // StartActivity; finally restores the real level for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP);
        try {
            launch(true);
            assertStartActivity(Drive.nextStarted());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void configIsKeptAndRoutesByFirstEntry() throws Exception {
        for (String network : new String[]{"admob", "fb", "appnext"}) {
            // put replaces the key in the served entry, so the next launch's request sees the new
            // network.
            entry().put("chaeck_ad_splash", network);
            Splace_Activity.ad_config_data.clear();
            Splace_Activity splash = launch(true);
            assertTrue(network, Drive.until(() -> overlay(splash).getVisibility() == View.VISIBLE));
            assertStartActivity(Drive.nextStarted());
            assertEquals(View.GONE, overlay(splash).getVisibility());
        }
        // The entry kept after the loop shows how the served keys map onto Music_Model fields.
        Music_Model kept = Splace_Activity.ad_config_data.get(0);
        assertTrue(kept.check_native);
        assertEquals(service.url() + "localapps/" + PKG, kept.native_url);
        assertEquals("fb-native-1", kept.fb_native1);
        assertEquals("admob-splash-inter-1", kept.admob_splash_interid);

        for (String direct : new String[]{"startapp", "off", "unknown"}) {
            entry().put("chaeck_ad_splash", direct);
            Splace_Activity.ad_config_data.clear();
            Splace_Activity splash = launch(true);
            long started = System.currentTimeMillis();
            assertStartActivity(Drive.nextStarted());
            // A direct value must reach StartActivity well under 2500 ms; the 3500 ms sleep then
            // confirms that neither the timer nor a late answer opens a second one.
            assertTrue(direct, System.currentTimeMillis() - started < 2500);
            assertEquals(View.GONE, overlay(splash).getVisibility());
            Thread.sleep(3500);
            assertNull(direct, shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void adLoadErrorOrHttpFailureOpensStartActivity() throws Exception {
        for (String[] network : new String[][]{{"admob", "admob_splash_interid"}, {"fb", "fb_inter1"}, {"appnext", "appnext_inter_id"}}) {
            // Blanking the network's own splash id makes its ad fail: admob_splash_interid for
            // admob, fb_inter1 for fb, appnext_inter_id for appnext.
            entry().put("chaeck_ad_splash", network[0]).put(network[1], "");
            Splace_Activity.ad_config_data.clear();
            Splace_Activity splash = launch(true);
            assertStartActivity(Drive.nextStarted());
            assertEquals(network[0], View.GONE, overlay(splash).getVisibility());
        }
        // No handler serves this path, so the config request fails, and StartActivity must open
        // quickly instead of waiting for the timer.
        useService(service.url() + "nowhere/");
        launch(true);
        long started = System.currentTimeMillis();
        assertStartActivity(Drive.nextStarted());
        assertTrue(System.currentTimeMillis() - started < 2500);
    }

    @Test
    public void timerOpensStartActivityWhenNoConfigArrives() throws Exception {
        // Without this package's array the config stays empty, so only the timer can move on,
        // which takes at least 2500 ms.
        service.data.getJSONObject("creatives").remove(PKG);
        launch(true);
        long started = System.currentTimeMillis();
        assertStartActivity(Drive.nextStarted());
        assertTrue(System.currentTimeMillis() - started >= 2500);
        assertTrue(Splace_Activity.ad_config_data.isEmpty());
    }

    @Test
    public void firstAdMobImpressionIsReportedOncePerInstall() throws Exception {
        launch(true);
        assertStartActivity(Drive.nextStarted());
        // The service counts reports per package, and the splash also sets the adImpression
        // preference; the second launch finds the flag set and must not report again.
        assertTrue(Drive.until(() -> service.impressions(PKG) == 1));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("adImpression", false));
        launch(true);
        assertStartActivity(Drive.nextStarted());
        // Gives a stray second report time to arrive before the count is checked.
        Thread.sleep(1000);
        assertEquals(1, service.impressions(PKG));
    }

    @Test
    public void backOnlyHidesOverlay() {
        Splace_Activity splash = launch(true);
        assertTrue(Drive.until(() -> overlay(splash).getVisibility() == View.VISIBLE));
        // Back only hides the overlay; the splash keeps running.
        splash.onBackPressed();
        assertEquals(View.GONE, overlay(splash).getVisibility());
        assertFalse(splash.isFinishing());
    }
}
