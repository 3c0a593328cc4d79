/*
 * Plain holder for one entry of the ad service's configuration: a flag and URL for the local apps
 * list, ad unit ids for each network, and check strings that pick a network for each slot. Values
 * go in only through the setters, and screens and tests read the package-private fields directly,
 * so renaming a field breaks those readers. Nothing is checked: unset strings stay null and
 * check_native stays false.
 */
package com.fenberex.musicr.localad;

/**
 * One ad configuration entry of the ad service. Both screens read the fields directly.
 */
public class Music_Model {

    /**
     * When true, StartActivity fetches the local apps from native_url; when false, the default,
     * the fetch is skipped, the list stays empty and the exit grid stays hidden.
     */
    boolean check_native;
    /**
     * Full URL of the local apps JSON; the tests set it to the service URL followed by localapps/
     * and the package name.
     */
    String native_url;
    String packagename;
    String admob_appid;
    /**
     * Interstitial id the splash loads when chaeck_ad_splash is admob; when it is empty the load
     * fails and the splash goes on to StartActivity.
     */
    String admob_splash_interid;
    /**
     * Interstitial id the exit screen's yes uses for admob; when it is empty no ad loads and yes
     * opens the thank-you screen at once.
     */
    String admob_interid;
    /**
     * Native id for the exit screen's admob native slot; the test expects its text to read AdMob
     * native followed by this id.
     */
    String admob_nativeid;
    String admob_bannerid;
    /**
     * Appnext interstitial id, which both the splash and the exit screen's yes use.
     */
    String appnext_inter_id;
    String appnext_native_id;
    String appnext_banner_id;
    String startapp;
    String gamezop_url;
    String check_gamezop_btn;
    String check_ad_banner;
    /**
     * Picks the network for the exit screen's native slot; the tests use admob, fb, appnext and
     * off.
     */
    String check_ad_native;
    /**
     * The spelling matches the key served in the JSON. admob, fb or appnext shows the splash
     * overlay ad first; startapp, off or any other value goes straight to StartActivity.
     */
    String chaeck_ad_splash;
    String check_ad_start_inter;
    String check_ad_taptostart_inter;
    /**
     * Picks the exit yes interstitial: admob, fb or appnext; any other value, or no entry at all,
     * opens the thank-you screen at once.
     */
    String check_ad_adview_exit;
    /**
     * FB interstitial id that the splash uses for fb.
     */
    String fb_inter1;
    String fb_inter2;
    String fb_inter3;
    /**
     * FB interstitial id that the exit screen's yes uses for fb.
     */
    String fb_inter4;
    String fb_native_banner1;
    String fb_native_banner2;
    String fb_native_banner3;
    /**
     * FB native id for the exit native slot; the ad's title and button text echo it.
     */
    String fb_native1;

    public void setCheck_native(boolean check_native) {
        this.check_native = check_native;
    }

    public void setNative_url(String native_url) {
        this.native_url = native_url;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setAdmob_appid(String admob_appid) {
        this.admob_appid = admob_appid;
    }

    public void setAdmob_splash_interid(String admob_splash_interid) {
        this.admob_splash_interid = admob_splash_interid;
    }

    public void setAdmob_interid(String admob_interid) {
        this.admob_interid = admob_interid;
    }

    public void setAdmob_nativeid(String admob_nativeid) {
        this.admob_nativeid = admob_nativeid;
    }

    public void setAdmob_bannerid(String admob_bannerid) {
        this.admob_bannerid = admob_bannerid;
    }

    public void setAppnext_inter_id(String appnext_inter_id) {
        this.appnext_inter_id = appnext_inter_id;
    }

    public void setAppnext_native_id(String appnext_native_id) {
        this.appnext_native_id = appnext_native_id;
    }

    public void setAppnext_banner_id(String appnext_banner_id) {
        this.appnext_banner_id = appnext_banner_id;
    }

    public void setStartapp(String startapp) {
        this.startapp = startapp;
    }

    public void setGamezop_url(String gamezop_url) {
        this.gamezop_url = gamezop_url;
    }

    public void setCheck_gamezop_btn(String check_gamezop_btn) {
        this.check_gamezop_btn = check_gamezop_btn;
    }

    public void setCheck_ad_banner(String check_ad_banner) {
        this.check_ad_banner = check_ad_banner;
    }

    public void setCheck_ad_native(String check_ad_native) {
        this.check_ad_native = check_ad_native;
    }

    public void setChaeck_ad_splash(String chaeck_ad_splash) {
        this.chaeck_ad_splash = chaeck_ad_splash;
    }

    public void setCheck_ad_start_inter(String check_ad_start_inter) {
        this.check_ad_start_inter = check_ad_start_inter;
    }

    public void setCheck_ad_taptostart_inter(String check_ad_taptostart_inter) {
        this.check_ad_taptostart_inter = check_ad_taptostart_inter;
    }

    public void setCheck_ad_adview_exit(String check_ad_adview_exit) {
        this.check_ad_adview_exit = check_ad_adview_exit;
    }

    public void setFb_inter1(String fb_inter1) {
        this.fb_inter1 = fb_inter1;
    }

    public void setFb_inter2(String fb_inter2) {
        this.fb_inter2 = fb_inter2;
    }

    public void setFb_inter3(String fb_inter3) {
        this.fb_inter3 = fb_inter3;
    }

    public void setFb_inter4(String fb_inter4) {
        this.fb_inter4 = fb_inter4;
    }

    public void setFb_native_banner1(String fb_native_banner1) {
        this.fb_native_banner1 = fb_native_banner1;
    }

    public void setFb_native_banner2(String fb_native_banner2) {
        this.fb_native_banner2 = fb_native_banner2;
    }

    public void setFb_native_banner3(String fb_native_banner3) {
        this.fb_native_banner3 = fb_native_banner3;
    }

    public void setFb_native1(String fb_native1) {
        this.fb_native1 = fb_native1;
    }
}
