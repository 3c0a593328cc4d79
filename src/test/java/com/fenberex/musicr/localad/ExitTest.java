/*
 * Robolectric tests of the local apps and exit flow: StartActivity's fetch from an AdService on a
 * free port, the exit grid, the native and banner slots driven by config, the yes and no paths of
 * the exit sheet, the close broadcast, and the two simple screens. Each test fills the static
 * config and local apps lists, which outlive every activity, so @Before empties them. Expected ad
 * texts echo the ids that config sets, such as AdMob native admob-native-1.
 */
package com.fenberex.musicr.localad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adservice.AdService;

import com.facebook.ads.AdChoicesView;
import com.fenberex.musicr.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearData() {
        Splace_Activity.ad_config_data.clear();
        StartActivity.arrAdDataMain.clear();
        // Registers Picasso's content provider, which Picasso takes its context from, so the grid
        // can load icons.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** A config entry as the splash keeps it, with the ad ids the service's data gives. */
    private static Music_Model config(String exit, String nativeAd, String banner) {
        // Adds the entry to the splash's static list as well as returning it, and screens read
        // index 0; callers clear the list first when a single entry must apply.
        Music_Model entry = new Music_Model();
        entry.setCheck_ad_adview_exit(exit);
        entry.setCheck_ad_native(nativeAd);
        entry.setCheck_ad_banner(banner);
        entry.setAdmob_interid("admob-inter-1");
        entry.setAdmob_nativeid("admob-native-1");
        entry.setFb_inter4("fb-inter-4");
        entry.setFb_native1("fb-native-1");
        entry.setAppnext_inter_id("appnext-inter-1");
        entry.setAppnext_native_id("appnext-native-1");
        Splace_Activity.ad_config_data.add(entry);
        return entry;
    }

    private static AdViewExitActivity exitScreen() {
        // setup() runs create, start and resume, so layout is done; tests that must see state
        // before the looper runs use create() alone.
        return Robolectric.buildActivity(AdViewExitActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertStarted(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    /** Back opens the exit sheet; returns the sheet, which can't be cancelled. */
    private static BottomSheetDialog exitSheet(AdViewExitActivity exit) {
        exit.onBackPressed();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Neither back nor a tap outside can dismiss the sheet.
        assertFalse(shadowOf(sheet).isCancelable());
        return sheet;
    }

    @Test
    public void startScreenHoldsLocalAppsAndBackOpensExit() throws Exception {
        // Port 0 lets the service choose a free port; url() then gives its base address.
        AdService service = new AdService(0);
        try {
            Music_Model entry = config("off", "off", "off");
            entry.setCheck_native(true);
            entry.setNative_url(service.url() + "localapps/com.fenberex.musicr");
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            // The fetch answers on a client thread and posts to the main looper, so the test polls
            // until all four apps from the service are stored.
            assertTrue(Drive.until(() -> StartActivity.arrAdDataMain.size() == 4));
            assertEquals("Ringtones", StartActivity.arrAdDataMain.get(1).getApp_name());
            assertEquals("org.example.ringtones", StartActivity.arrAdDataMain.get(1).getPackage_name());
            assertEquals(service.url() + "icons/ringtones.png", StartActivity.arrAdDataMain.get(1).getApp_icon());
            // Back starts the exit screen and leaves StartActivity alive.
            start.onBackPressed();
            assertStarted(AdViewExitActivity.class, shadowOf(app).getNextStartedActivity());
        } finally {
            service.stop();
        }
    }

    @Test
    public void gridShowsLocalAppsAndTapOpensStore() throws Exception {
        // With an empty list the local apps section is hidden.
        assertEquals(View.GONE, exitScreen().findViewById(R.id.ll_localad).getVisibility());

        AdService service = new AdService(0);
        // The icons point at the service, so it must keep running until both images have loaded.
        StartActivity.arrAdDataMain.add(new AdData_Model("Radio", "org.example.radio", service.url() + "icons/radio.png"));
        StartActivity.arrAdDataMain.add(new AdData_Model("Lyrics", "org.example.lyrics", service.url() + "icons/lyrics.png"));
        AdViewExitActivity exit = exitScreen();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.ll_localad).getVisibility());
        RecyclerView grid = exit.findViewById(R.id.ad_recycle_view);
        // Three columns per row, so the two apps take one row.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(Drive.until(() -> grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(1).findViewById(R.id.appicon)).getDrawable() != null));
        service.stop();
        assertEquals("Lyrics", ((TextView) grid.getChildAt(1).findViewById(R.id.appname)).getText().toString());

        // No handler exists for market: links, but Robolectric doesn't check activities by
        // default, so the market intent is simply recorded as started.
        grid.getChildAt(1).performClick();
        assertEquals(Uri.parse("market://details?id=org.example.lyrics"), shadowOf(app).getNextStartedActivity().getData());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=org.example.lyrics");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Now only the Play web page resolves, and checkActivities(true) makes the market start
        // fail, so the same tap falls back to the web URL.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(app).checkActivities(true);
        grid.getChildAt(1).performClick();
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void nativeAndBannerSlotsFollowConfig() {
        // Native admob with banner startapp; create() alone leaves the looper paused, so the first
        // checks see the loading state.
        config("off", "admob", "startapp");
        AdViewExitActivity exit = Robolectric.buildActivity(AdViewExitActivity.class).create().get();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.top_ad).getVisibility());
        assertEquals("Loading Native Ad...", text(exit, R.id.txtFreeApp));
        assertEquals(View.GONE, exit.findViewById(R.id.admobmediumnative).getVisibility());
        // Idling delivers the ad loads that were posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("StartApp native ad 1", text(exit, R.id.txtFreeApp));
        assertEquals(View.VISIBLE, exit.findViewById(R.id.admobmediumnative).getVisibility());
        assertEquals("AdMob native admob-native-1", text(exit, R.id.admobmediumnative));

        Splace_Activity.ad_config_data.clear();
        // FB native with banner off: its container's first child is the AdChoices view, and top_ad
        // stays hidden.
        config("off", "fb", "off");
        exit = Robolectric.buildActivity(AdViewExitActivity.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup fbSlot = exit.findViewById(R.id.native_ad_container);
        assertTrue(fbSlot.getChildAt(0) instanceof AdChoicesView);
        assertEquals("Advertiser of fb-native-1", text(exit, R.id.native_ad_title));
        assertEquals("Install fb-native-1", text(exit, R.id.native_ad_call_to_action));
        assertEquals(View.GONE, exit.findViewById(R.id.top_ad).getVisibility());

        Splace_Activity.ad_config_data.clear();
        // Appnext native: its container starts hidden and shows once the ad arrives, while the FB
        // container stays empty.
        config("off", "appnext", "off");
        exit = Robolectric.buildActivity(AdViewExitActivity.class).create().get();
        assertEquals(View.GONE, exit.findViewById(R.id.appnext_nativ_container).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.appnext_nativ_container).getVisibility());
        assertEquals("Title of appnext-native-1", text(exit, R.id.na_title));
        assertEquals(0, ((ViewGroup) exit.findViewById(R.id.native_ad_container)).getChildCount());
    }

    @Test
    public void yesShowsLoadedInterstitialThenThanks() {
        // For each network the first idle loads the interstitial; yes then shows it and starts
        // nothing, and the thank-you screen starts only after the next idle, with the exit screen
        // finishing.
        for (String network : new String[]{"admob", "fb", "appnext"}) {
            Splace_Activity.ad_config_data.clear();
            config(network, "off", "off");
            AdViewExitActivity exit = exitScreen();
            shadowOf(Looper.getMainLooper()).idle();
            exitSheet(exit).findViewById(R.id.exit_yes).performClick();
            assertNull(network, shadowOf(app).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idle();
            assertStarted(App_Thanku.class, shadowOf(app).getNextStartedActivity());
            assertTrue(exit.isFinishing());
        }
    }

    @Test
    public void yesWithoutLoadedAdThanksAtOnce() {
        // Empty ids make admob, fb and appnext fail to load; startapp, off and unknown pick no
        // interstitial; null leaves no config at all. In every case yes starts the thank-you
        // screen at once.
        String[][] configs = {{"admob", ""}, {"fb", ""}, {"appnext", ""}, {"startapp", "x"}, {"off", "x"}, {"unknown", "x"}, null};
        for (String[] exitConfig : configs) {
            Splace_Activity.ad_config_data.clear();
            if (exitConfig != null) {
                Music_Model entry = config(exitConfig[0], "off", "off");
                // The same value goes into all three interstitial ids, so whichever network is
                // picked gets it.
                entry.setAdmob_interid(exitConfig[1]);
                entry.setFb_inter4(exitConfig[1]);
                entry.setAppnext_inter_id(exitConfig[1]);
            }
            AdViewExitActivity exit = exitScreen();
            shadowOf(Looper.getMainLooper()).idle();
            exitSheet(exit).findViewById(R.id.exit_yes).performClick();
            assertStarted(App_Thanku.class, shadowOf(app).getNextStartedActivity());
            assertTrue(exit.isFinishing());
        }
    }

    @Test
    public void noClosesSheetAndOpensTapToStart() {
        AdViewExitActivity exit = exitScreen();
        BottomSheetDialog sheet = exitSheet(exit);
        // No closes the sheet and opens TapToStartActivity while the exit screen stays alive.
        sheet.findViewById(R.id.exit_no).performClick();
        assertFalse(sheet.isShowing());
        assertStarted(TapToStartActivity.class, shadowOf(app).getNextStartedActivity());
        assertFalse(exit.isFinishing());
    }

    @Test
    public void closeBroadcastFinishesExit() {
        AdViewExitActivity exit = exitScreen();
        // An ACTION_CLOSE broadcast from anywhere in the app finishes a live exit screen; delivery
        // runs on the main looper, hence the idle.
        app.sendBroadcast(new Intent(AdViewExitActivity.ACTION_CLOSE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void thanksAndTapToStartShowTheirContent() {
        App_Thanku thanks = Robolectric.buildActivity(App_Thanku.class).setup().get();
        // The thank-you layout's root is a single TextView, reached as the first child of the
        // content frame.
        TextView thankYou = (TextView) ((ViewGroup) thanks.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.thank_you), thankYou.getText().toString());

        TapToStartActivity tap = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        assertEquals(app.getString(R.string.tap_to_start), text(tap, R.id.tap_to_start));
        // The button starts StartActivity again.
        tap.findViewById(R.id.tap_to_start).performClick();
        assertStarted(StartActivity.class, shadowOf(app).getNextStartedActivity());
    }
}
