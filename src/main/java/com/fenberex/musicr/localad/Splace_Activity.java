/*
 * Shows a splash screen, fetches this package's ad settings from a remote service, and may show
 * one full-screen interstitial before opening StartActivity. After a 3000 ms delay and a
 * storage-permission check, the config request and a 3000 ms fallback timer start together.
 * Whichever finishes first decides the path: the timer sets isTimerStarted and navigates, while
 * the response cancels the timer and routes. On a successful response, the first config entry
 * picks an AdMob, Audience Network or Appnext interstitial, or goes straight on. Each ad path
 * moves to StartActivity once its ad closes or fails. The parsed entries are kept in the static
 * ad_config_data list.
 */
package com.fenberex.musicr.localad;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.fenberex.musicr.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Splace_Activity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with any other code are ignored there.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Client used only for the config request in getdata_Snaptube; the impression report has its
     * own client below.
     */
    AsyncHttpClient client_snaptube = new AsyncHttpClient();
    /**
     * Last "success" value read from the config response; only 1 lets the data array be parsed and
     * routed.
     */
    int success=0;
    /**
     * Static, so it survives finish() of this activity. Each successful fetch replaces its entries.
     */
    public static ArrayList<Music_Model> ad_config_data = new ArrayList<>();
    /**
     * Audience Network splash interstitial, kept in a field so the delayed show runnable in
     * onAdLoaded can reach it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Fallback timer created by starttimer; the config callbacks cancel it so it does not also
     * open StartActivity.
     */
    private Timer tm;
    /**
     * Written by the timer task on the Timer's own background thread and read by the config
     * callbacks, hence volatile. When it is true, the callbacks skip navigation because the timer
     * has already opened StartActivity.
     */
    volatile boolean isTimerStarted;
    private Context mContext;

    /**
     * Separate client for the impression report sent from the AdMob onAdImpression callback.
     */
    AsyncHttpClient client_updateImpression = new AsyncHttpClient();
    int success_impression = 0;

    /**
     * Overlay made visible between an ad loading and being shown; onBackPressed also checks it.
     */
    private LinearLayout showingAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private Interstitial appnextinterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Title removal has to come before setContentView, because requestWindowFeature throws
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splace__screen);
        mContext = Splace_Activity.this;
        isTimerStarted =false;
        showingAd = findViewById(R.id.showingAd);
        // Nothing else starts until 3000 ms after onCreate, so the splash layout stays up for at
        // least that long.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    // Any exception thrown here is swallowed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // With both storage permissions already granted, the request and the timer
                        // start here. Otherwise the same pair starts from
                        // onRequestPermissionsResult after the user grants them.
                        if (checkPermission()) {
                            getdata_Snaptube();
                            starttimer();
                        } else {
                            requestPermission();
                        }
                    }
                }catch (Exception e){

                }
            }
        },3000);
    }

    /**
     * Posts the package name and stores the returned entries in ad_config_data. It then routes
     * to the provider named in chaeck_ad_splash of the first entry.
     */
    private void getdata_Snaptube() {

        // Only the app's package name is sent, so the service picks the config by package.
        RequestParams rp = new RequestParams();
        rp.put("packagename", getApplicationContext().getPackageName());
        // The stored base is joined directly to a fixed path, so the base must end with a slash.
        client_snaptube.post(adServiceUrl() + "adservice/get_Creative_Apps.php",rp, new JsonHttpResponseHandler() {

                    @Override

                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        Log.e("Response_add", response.toString());

                        try {
                            // A missing "success" key throws JSONException, which is caught below.
                            // Then nothing routes and only the timer moves on.
                            success = response.getInt("success");
                            // Any value other than 1 leaves ad_config_data untouched and routes
                            // nowhere; the 3000 ms timer then opens StartActivity.
                            if(success==1) {
                                // Cleared only after success is confirmed, so a failed or refused
                                // fetch keeps the previous entries.
                                ad_config_data.clear();
                                JSONArray ary = response.getJSONArray("data");
                                for (int i = 0; i < ary.length(); i++) {
                                    // Each key below is read with getX, which throws on a missing
                                    // key. One missing field aborts the parse and leaves only the
                                    // entries added before it, since the list was already cleared.
                                    JSONObject obj = ary.getJSONObject(i);

                                    Log.i("ARRAY : ", obj + "");
                                    // check_native is the only field read as a boolean; the other
                                    // flags, such as check_ad_banner, are read as strings.
                                    boolean check_native = obj.getBoolean("check_native");
                                    String native_url = obj.getString("native_url");
                                    String packagename = obj.getString("packagename");
                                    String admob_appid = obj.getString("admob_appid");
                                    String admob_splash_interid = obj.getString("admob_splash_interid");
                                    String admob_interid = obj.getString("admob_interid");
                                    String admob_nativeid = obj.getString("admob_nativeid");
                                    String admob_bannerid = obj.getString("admob_bannerid");
                                    String appnext_inter_id = obj.getString("appnext_inter_id");
                                    String appnext_native_id = obj.getString("appnext_native_id");
                                    String appnext_banner_id = obj.getString("appnext_banner_id");
                                    String startapp = obj.getString("startapp");
                                    String gamezop_url = obj.getString("gamezop_url");
                                    String check_gamezop_btn = obj.getString("check_gamezop_btn");
                                    String check_ad_banner = obj.getString("check_ad_banner");
                                    String check_ad_native = obj.getString("check_ad_native");
                                    String chaeck_ad_splash = obj.getString("chaeck_ad_splash");
                                    String check_ad_start_inter = obj.getString("check_ad_start_inter");
                                    String check_ad_taptostart_inter = obj.getString("check_ad_taptostart_inter");
                                    String check_ad_adview_exit = obj.getString("check_ad_adview_exit");
                                    String fb_inter1 = obj.getString("fb_inter1");
                                    String fb_inter2 = obj.getString("fb_inter2");
                                    String fb_inter3 = obj.getString("fb_inter3");
                                    String fb_inter4 = obj.getString("fb_inter4");
                                    String fb_native_banner1 = obj.getString("fb_native_banner1");
                                    String fb_native_banner2 = obj.getString("fb_native_banner2");
                                    String fb_native_banner3 = obj.getString("fb_native_banner3");
                                    String fb_native1 = obj.getString("fb_native1");


                                    // Each JSON object becomes one Music_Model, with fields copied
                                    // one to one and no checks on their values.
                                    Music_Model ad_config = new Music_Model();
                                    ad_config.setCheck_native(check_native);
                                    ad_config.setNative_url(native_url);
                                    ad_config.setPackagename(packagename);
                                    ad_config.setStartapp(startapp);
                                    ad_config.setAdmob_appid(admob_appid);
                                    ad_config.setAdmob_splash_interid(admob_splash_interid);
                                    ad_config.setAdmob_interid(admob_interid);
                                    ad_config.setAdmob_nativeid(admob_nativeid);
                                    ad_config.setAdmob_bannerid(admob_bannerid);

                                    ad_config.setAppnext_inter_id(appnext_inter_id);
                                    ad_config.setAppnext_native_id(appnext_native_id);
                                    ad_config.setAppnext_banner_id(appnext_banner_id);

                                    ad_config.setGamezop_url(gamezop_url);
                                    ad_config.setCheck_gamezop_btn(check_gamezop_btn);
                                    ad_config.setCheck_ad_banner(check_ad_banner);
                                    ad_config.setCheck_ad_native(check_ad_native);
                                    ad_config.setChaeck_ad_splash(chaeck_ad_splash);
                                    ad_config.setCheck_ad_start_inter(check_ad_start_inter);
                                    ad_config.setCheck_ad_taptostart_inter(check_ad_taptostart_inter);
                                    ad_config.setCheck_ad_adview_exit(check_ad_adview_exit);

                                    ad_config.setFb_inter1(fb_inter1);
                                    ad_config.setFb_inter2(fb_inter2);
                                    ad_config.setFb_inter3(fb_inter3);
                                    ad_config.setFb_inter4(fb_inter4);
                                    ad_config.setFb_native_banner1(fb_native_banner1);
                                    ad_config.setFb_native_banner2(fb_native_banner2);
                                    ad_config.setFb_native_banner3(fb_native_banner3);
                                    ad_config.setFb_native1(fb_native1);

                                    // Entries keep the server's array order, so index 0 is the
                                    // first object in "data".
                                    ad_config_data.add(ad_config);
                                }
                                // Only the first stored entry decides the splash provider.
                                if (ad_config_data.get(0).chaeck_ad_splash.equals("admob")){

                                    // Each branch first cancels the fallback timer, so it cannot
                                    // open StartActivity while an ad loads; from then on the ad
                                    // callbacks alone decide when to move on.
                                    if (tm!=null) {
                                        tm.cancel();
                                        tm.purge();
                                    }
                                    // A true flag means the timer fired before the response and
                                    // StartActivity is already opening, so nothing more is done
                                    // here.
                                    if (!isTimerStarted) {
                                        Admob_callSplashAd();
                                    }
                                }else if (ad_config_data.get(0).chaeck_ad_splash.equalsIgnoreCase("fb")){

                                    if (tm!=null) {
                                    tm.cancel();
                                    tm.purge();
                                    }
                                    if (!isTimerStarted) {
                                        loadfbinter();
                                    }
                                }else if (ad_config_data.get(0).chaeck_ad_splash.equalsIgnoreCase("appnext")){

                                    if (tm!=null) {
                                        tm.cancel();
                                        tm.purge();
                                    }
                                    if (!isTimerStarted) {
                                    appnext_inter();
                                    }
                                }else if (ad_config_data.get(0).chaeck_ad_splash.equals("startapp")){
                                    if (tm!=null) {
                                        tm.cancel();
                                        tm.purge();
                                    }
                                    if (!isTimerStarted) {
                                        Intent	myintent = new Intent(Splace_Activity.this, StartActivity.class);
                                        // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition
                                        // into StartActivity.
                                        myintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(myintent);
                                        // finish() takes the splash off the back stack, so
                                        // pressing back in StartActivity does not return here.
                                        finish();
                                    }
                                }
                                else if (ad_config_data.get(0).chaeck_ad_splash.equalsIgnoreCase("off")){

                                    if (tm!=null) {
                                        tm.cancel();
                                        tm.purge();
                                    }
                                    if (!isTimerStarted) {
                                        Intent	myintent = new Intent(Splace_Activity.this, StartActivity.class);
                                        myintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(myintent);
                                        finish();
                                    }
                                }  else {
                                    if (tm!=null) {
                                        tm.cancel();
                                        tm.purge();
                                    }
                                    if (!isTimerStarted) {
                                        Intent	myintent = new Intent(Splace_Activity.this, StartActivity.class);
                                        myintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        startActivity(myintent);
                                        finish();
                                    }
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                        // On any HTTP or parse failure of the config request, the app moves on to
                        // StartActivity without waiting for the timer, unless the timer already did.
                        if (tm!=null) {
                            tm.cancel();
                            tm.purge();
                        }
                        if (!isTimerStarted) {
                            Intent	myintent = new Intent(Splace_Activity.this, StartActivity.class);
                            myintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(myintent);
                            finish();
                        }

                        Log.e("Response : ",responseString);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Appnext path: callbacks are set before loadAd, and both close and error lead to
     * StartActivity, so the splash moves on either way.
     */
    public void appnext_inter() {

        // Reads entry 0, so ad_config_data must already be filled; getdata_Snaptube calls this
        // only after parsing.
        appnextinterstitial = new Interstitial(this, ad_config_data.get(0).appnext_inter_id);

        try {
            appnextinterstitial.setOnAdClickedCallback(new OnAdClicked() {
                @Override
                public void adClicked() {
                }
            });

            appnextinterstitial.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    Intent	myintent = new Intent(Splace_Activity.this, StartActivity.class);
                    myintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(myintent);
                    finish();

                }
            });

            appnextinterstitial.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {

                    Intent	myintent = new Intent(Splace_Activity.this, StartActivity.class);
                    myintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(myintent);
                    finish();

                }
            });

            appnextinterstitial.setOnAdLoadedCallback(new OnAdLoaded() {
                @Override
                public void adLoaded(String bannerID, AppnextAdCreativeType creativeType) {
                    // The overlay stays up for 3300 ms after the load, then is hidden just before
                    // showAd.
                    showingAd.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            showingAd.setVisibility(View.GONE);
                            appnextinterstitial.showAd();
                        }
                    },3300);

                }
            });
            appnextinterstitial.loadAd();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Audience Network path: loads the first entry's fb_inter1 and moves to StartActivity on
     * dismissal or error.
     */
    public void loadfbinter(){

        interstitialAd = new InterstitialAd(this,ad_config_data.get(0).fb_inter1);
        interstitialAd.loadAd();

        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    Intent	myintent = new Intent(Splace_Activity.this, StartActivity.class);
                    myintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(myintent);
                    finish();

                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    // On a load or show error the flow continues without an ad, the same as after
                    // dismissal.
                    Intent	myintent = new Intent(Splace_Activity.this, StartActivity.class);
                    myintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(myintent);
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Same 3300 ms overlay delay as the Appnext path before the ad is shown.
                    showingAd.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            showingAd.setVisibility(View.GONE);
                            interstitialAd.show();
                        }
                    },3300);

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }catch (Exception e){

        }
    }

    /**
     * AdMob path: builds an interstitial for the first entry's admob_splash_interid, shows it 3000
     * ms after loading, and moves on when it is closed or fails to load.
     */
    private void Admob_callSplashAd(){

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        try {
            mInterstitialAd.setAdUnitId(ad_config_data.get(0).admob_splash_interid);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                    showingAd.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            showingAd.setVisibility(View.GONE);
                            mInterstitialAd.show();
                        }
                    },3000);

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Shows the numeric error code as a toast before leaving.
                    Toast.makeText(mContext, errorCode+"", Toast.LENGTH_SHORT).show();

                    Intent	myintent = new Intent(Splace_Activity.this, StartActivity.class);
                    myintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(myintent);
                    finish();
                }

                @Override
                public void onAdClosed() {

                    Intent	myintent = new Intent(Splace_Activity.this, StartActivity.class);
                    myintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(myintent);
                    finish();
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();

                    Log.e("ResponseImpression : ", "response.toString()");

                    // The flag lives in the default shared preferences, the same store that holds
                    // ad_service_url.
                    SharedPreferences data = PreferenceManager.getDefaultSharedPreferences(Splace_Activity.this);

                    // Report the impression only once per install
                    if(data.getBoolean("adImpression", false) == false) {
                        // The flag is set right after the request is sent, whatever its outcome.
                        updateImpression();
                        SharedPreferences.Editor editor = data.edit();
                        editor.putBoolean("adImpression", true);
                        editor.apply();
                    }
                }
            });
            // The listener is attached before the load request, so the load callbacks reach it.
            requestNewInterstitial();
        }catch (Exception e){

        }


    }


    /**
     * Needs mInterstitialAd to be created and given its unit id first, which Admob_callSplashAd
     * does before calling this.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Fallback: 3000 ms after scheduling, opens StartActivity regardless of the config request or
     * any ad, unless a config callback cancelled it first. The task runs on the Timer's background
     * thread, not the main thread.
     */
    public void starttimer(){

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Set before navigating, so a config response handled from here on sees it and
                // skips its own navigation.
                isTimerStarted =true;

                Intent	myintent = new Intent(Splace_Activity.this, StartActivity.class);
                myintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(myintent);
                finish();

            }
        };

        tm = new Timer();
        // Example: with the 3000 ms start delay in onCreate, this fires about 6000 ms after
        // launch, and a config response arriving later only updates ad_config_data.
        tm.schedule(task, 3000L);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so after returning to this screen a later config response can
        // route again.
        isTimerStarted =false;
    }

    private boolean checkPermission() {
        int result1 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // True only when both read and write external storage are granted.
        return result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // The results are in request order, read at index 0 and write at index 1. Both
                // must be granted to continue; a denial closes the splash without opening
                // StartActivity.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    getdata_Snaptube();
                    starttimer();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Base URL of the ad service, a setting in the default shared preferences.
     */
    private String adServiceUrl() {
        // Falls back to a built-in default base when the key is unset.
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString("ad_service_url", "https://adservice-host.example/");
    }

    /**
     * Posts the package name to the impression endpoint; called only from the AdMob onAdImpression
     * callback.
     */
    public void updateImpression(){

        RequestParams rp = new RequestParams();
        rp.put("packagename", mContext.getPackageName());
        client_updateImpression.post(adServiceUrl() + "localadservice/updateimpression.php", rp, new JsonHttpResponseHandler() {

            @Override

            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                Log.e("ResponseImpression : ", response.toString());

                try {
                    // The value is only stored; request failures are ignored by the empty
                    // onFailure.
                    success_impression = response.getInt("success");
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

        });
    }

    /**
     * Back only hides the overlay and never calls super, so it cannot leave the splash screen.
     * Hiding the overlay does not cancel an ad's delayed show.
     */
    @Override
    public void onBackPressed() {
        if (showingAd.getVisibility() == View.VISIBLE){
            showingAd.setVisibility(View.GONE);
        }
    }


}
