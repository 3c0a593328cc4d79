/*
 * Runs the exit screen: it shows ads and asks the user to confirm leaving. onCreate hides the
 * local-ad panel and registers a receiver that finishes the activity on an ACTION_CLOSE broadcast.
 * It then fills a three-column grid from StartActivity.arrAdDataMain and reads the first entry of
 * Splace_Activity.ad_config_data to pick one interstitial network, one native network and an
 * optional StartApp native card. Pressing back opens a bottom sheet. Confirming shows the
 * preloaded interstitial if it is ready; after that interstitial closes, or at once when no
 * interstitial is shown, the activity opens App_Thanku and finishes. Declining opens
 * TapToStartActivity and leaves this activity in place.
 */
package com.fenberex.musicr.localad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenberex.musicr.R;
import com.squareup.picasso.Picasso;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.List;

public class AdViewExitActivity extends Activity {
    /**
     * Interstitial used when the exit setting is "fb". loadFbInter creates it and the exit sheet's
     * confirm handler shows it.
     */
    private InterstitialAd interstitialAd;
    private Context mContext;
    private RecyclerView ad_recycle_view;
    private RelativeLayout ad_view, Liner_Localad;
    /**
     * Interstitial used when the exit setting is "admob". It stays null unless loadAdmobinter ran,
     * and the confirm handler calls it only under that same setting.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Interstitial used when the exit setting is "appnext", created by appnext_inter.
     */
    private Interstitial interstitial_Ad;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    BottomSheetDialog mBottomSheetDialog;
    LinearLayout image_yes, image_no, appnext_nativ_container;
    private NativeAdView nativeAdView;
    private ImageView imageView,imgFreeApp = null;
    private TextView textView,txtFreeApp = null,rating, description;
    private Button button;
    private MediaView mediaView;
    private ArrayList<Object> viewArrayList;
    /**
     * Holds the first StartApp native ad from a successful load. It stays null until onReceiveAd
     * gets a non-empty list.
     */
    private NativeAdDetails nativeAd1 = null;
    /**
     * Built when the activity object is constructed, with the activity as its context.
     * nativeAdListener reads the loaded ads back from this object.
     */
    private StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    private CardView top_ad;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
     * the activity exists.
     */
    private FirstReceiver firstReceiver = new FirstReceiver();
    /**
     * Callback for startAppMrecAd. It fills the imgFreeApp and txtFreeApp card with the first ad,
     * or shows an error text on failure.
     */
    private AdEventListener nativeAdListener = new AdEventListener() {
        @Override
        public void onReceiveAd(Ad ad) {
            ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds();
            // If the list is empty, nativeAd1 keeps its earlier value, which is null on the first
            // load, and the check below skips the update.
            if (nativeAds.size() > 0) {
                nativeAd1 = nativeAds.get(0);
            }
            // The two views are looked up in startAppMrecAd and may be null if the layout lacks
            // them. This check keeps a late callback from touching missing views.
            if (nativeAd1 != null && imgFreeApp != null && txtFreeApp != null) {
                imgFreeApp.setEnabled(true);
                txtFreeApp.setEnabled(true);
                imgFreeApp.setImageBitmap(nativeAd1.getImageBitmap());
                txtFreeApp.setText(nativeAd1.getTitle());
            }
        }
        @Override
        public void onFailedToReceiveAd(Ad ad) {

            // Only the text changes on failure; the image view keeps whatever it showed before.
            if (txtFreeApp != null)
                txtFreeApp.setText("Error while loading Native Ad");
        }
    };

    /**
     * Binds the card views before the request so the listener has targets. It shows a loading text
     * while the request runs.
     */
    private void startAppMrecAd() {
        imgFreeApp = findViewById(R.id.imgFreeApp);
        txtFreeApp = findViewById(R.id.txtFreeApp);

        if (txtFreeApp != null)
            txtFreeApp.setText("Loading Native Ad...");

        // Asks for a single ad with its image bitmap downloaded in advance, so onReceiveAd can
        // call getImageBitmap without another fetch.
        NativeAdPreferences nativeAdPreferences = new NativeAdPreferences()
                .setAdsNumber(1)                // Load only one ad
                .setAutoBitmapDownload(true)    // Retrieve ad image Bitmap
                .setPrimaryImageSize(4);

        // Loads asynchronously; the result arrives in nativeAdListener.
        startAppNativeAd.loadAd(nativeAdPreferences, nativeAdListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title window feature has to be requested before setContentView, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.adview_layout_exit);
        mContext = AdViewExitActivity.this;
        Liner_Localad = findViewById(R.id.ll_localad);
        // Hidden by default; showStartApps makes it visible only when there is local ad data.
        Liner_Localad.setVisibility(View.GONE);
        top_ad = findViewById(R.id.top_ad);
        // Pairs with unregisterReceiver in onDestroy. Any ACTION_CLOSE broadcast that arrives
        // while the activity lives finishes it.
        registerReceiver(firstReceiver, new IntentFilter(ACTION_CLOSE));
        // Runs whatever the config says, so the local-ad grid depends only on
        // StartActivity.arrAdDataMain.
        showStartApps();
        // With no config, no network ad is loaded, and a confirmed exit goes straight to
        // App_Thanku.
        if (Splace_Activity.ad_config_data != null && Splace_Activity.ad_config_data.size() > 0) {

            // Exactly one interstitial is preloaded here. Values such as "startapp" or "off" load
            // none, and the exit sheet handles them without a preloaded ad.
            if (Splace_Activity.ad_config_data.get(0).check_ad_adview_exit.equals("admob")) {
                loadAdmobinter();
            } else if (Splace_Activity.ad_config_data.get(0).check_ad_adview_exit.equals("fb")) {
                loadFbInter();
            } else if (Splace_Activity.ad_config_data.get(0).check_ad_adview_exit.equals("appnext")) {
                appnext_inter();
            }

            // The native slot is chosen separately from the interstitial, so the two can come from
            // different networks.
            if (Splace_Activity.ad_config_data.get(0).check_ad_native.equals("admob")) {
                admob_native();
            } else if (Splace_Activity.ad_config_data.get(0).check_ad_native.equals("fb")) {
                Fb_loadNativeAd();
            } else if (Splace_Activity.ad_config_data.get(0).check_ad_native.equals("appnext")) {
                loadAppnextnative();
            }
            // The StartApp card is independent of the two choices above. Its container stays in
            // its layout state unless the banner setting is "startapp".
            if (Splace_Activity.ad_config_data.get(0).check_ad_banner.equals("startapp")) {
                top_ad.setVisibility(View.VISIBLE);
                startAppMrecAd();
            }
        }
    }

    private void loadAdmobinter() {
        // Uses the application context. Its listener only finishes the activity after the ad
        // closes.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(Splace_Activity.ad_config_data.get(0).admob_interid);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }
            @Override
            public void onAdClosed() {
                // Closing the ad is how a confirmed exit completes when an ad was shown: it opens
                // App_Thanku and finishes this screen.
                Intent intent = new Intent(AdViewExitActivity.this, App_Thanku.class);
                startActivity(intent);
                finish();
                requestNewInterstitial();
            }
        });
        // Starts the first load right away, so the ad may be ready by the time the user confirms
        // the exit.
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        // Builds a fresh request on each call and loads it into mInterstitialAd. loadAdmobinter
        // must already have created that object.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void loadFbInter() {
        // Placement id comes from the fb_inter4 field of the first config entry.
        interstitialAd = new InterstitialAd(AdViewExitActivity.this, Splace_Activity.ad_config_data.get(0).fb_inter4);
        // Any exception during setup or loading is dropped. The object still exists, so the exit
        // sheet falls back to the no-ad path when isAdLoaded is false.
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    // Same completion as the other networks: after the ad is dismissed, open
                    // App_Thanku and finish.
                    Intent intent = new Intent(AdViewExitActivity.this, App_Thanku.class);
                    startActivity(intent);
                    finish();
                    interstitialAd.loadAd();
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            });
            // load the ad
            interstitialAd.loadAd();
        } catch (Exception e) {
        }
    }

    public void appnext_inter() {
        // Creates the appnext interstitial from appnext_inter_id and starts loading it. The close
        // and error callbacks are attached after loading has started.
        interstitial_Ad = new Interstitial(AdViewExitActivity.this, Splace_Activity.ad_config_data.get(0).appnext_inter_id);
        interstitial_Ad.loadAd();
        // After the ad closes, the exit finishes the same way as in the other networks.
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(AdViewExitActivity.this, App_Thanku.class);
                startActivity(intent);
                finish();
                interstitial_Ad.loadAd();

            }
        });
        // Errors are ignored; isAdLoaded then stays false and the exit sheet takes the no-ad path.
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
            }
        });
    }

    private void Fb_loadNativeAd() {
        // Loads one native ad from the fb_native1 placement. onAdLoaded hands it to inflateAd.
        nativeAd = new NativeAd(AdViewExitActivity.this, Splace_Activity.ad_config_data.get(0).fb_native1);
        nativeAd.setAdListener(new NativeAdListener() {

           @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Ignore callbacks for an ad other than the current one
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Native ad impression
            }
        });
        nativeAd.loadAd();
    }


    // Populate the Native Ad Template
    private void inflateAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();
        // The container gets two children per call. A second call would add another ad unit and
        // another AdChoices view rather than replacing the first ones.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(AdViewExitActivity.this);
        // Inflates with the container as parent so the root gets the right layout params, but
        // leaves attaching to the explicit addView call.
        adView = (LinearLayout) inflater.inflate(R.layout.fb_ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(adView);
        // Inserting at index 0 puts AdChoices before the ad unit, so the container holds
        // [AdChoicesView, adView].
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
        nativeAdContainer.addView(adChoicesView, 0);
        // These lookups go through the activity. They find the ad unit's children only because
        // adView was attached to the container above.
        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);
        // Setting the Text
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    private void admob_native() {
        try {
            // Initializes the SDK with admob_appid before building the loader. Any exception here
            // or during loading is swallowed and leaves the template hidden.
            MobileAds.initialize(this, Splace_Activity.ad_config_data.get(0).admob_appid);
            AdLoader.Builder builder = new AdLoader.Builder(this, Splace_Activity.ad_config_data.get(0).admob_nativeid);

            AdLoader adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
                    // The template becomes visible only once an ad has arrived, then gets default
                    // styles and the ad.
                    findViewById(R.id.admobmediumnative).setVisibility(View.VISIBLE);
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                    TemplateView template = AdViewExitActivity.this.findViewById(R.id.admobmediumnative);
                    template.setStyles(styles);
                    template.setNativeAd(unifiedNativeAd);
                }
            }).build();
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    private void loadAppnextnative() {
        try {
            // Builds the ad view before the request: the inflated layout goes inside a
            // NativeAdView, which is added to the container.
            appnext_nativ_container = findViewById(R.id.appnext_nativ_container);

            // Passing the container only supplies layout params; the attach flag is false because
            // the view is wrapped in nativeAdView first.
            ad_view = (RelativeLayout) LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.appnext_nativ_ad_unit, appnext_nativ_container, false);
            // This local variable shadows the nativeAdView field. The listener below registers
            // this wrapper, not the view setViews finds.
            NativeAdView nativeAdView = new NativeAdView(this);
            nativeAdView.addView(ad_view);
            appnext_nativ_container.addView(nativeAdView);
            // Has to run after the addView calls so that the findViewById lookups in setViews
            // reach the inflated na_* views.
            setViews();
            // Kept hidden until onAdLoaded, so an ad that fails to load never shows an empty
            // frame.
            appnext_nativ_container.setVisibility(View.GONE);

            com.appnext.nativeads.NativeAd nativeAd = new com.appnext.nativeads.NativeAd(this,
                    Splace_Activity.ad_config_data.get(0).appnext_native_id);

            //set the privacy color
            nativeAd.setPrivacyPolicyColor(0);

            nativeAd.setAdListener(new com.appnext.nativeads.NativeAdListener() {
                @Override
                public void onAdLoaded(final com.appnext.nativeads.NativeAd nativeAd, AppnextAdCreativeType appnextAdCreativeType) {
                    super.onAdLoaded(nativeAd, appnextAdCreativeType);
                    appnext_nativ_container.setVisibility(View.VISIBLE);
                    // Fills the icon, title, media, rating and description views bound by
                    // setViews, then shows the container.
                    nativeAd.downloadAndDisplayImage(AdViewExitActivity.this, imageView, nativeAd.getIconURL());
                    textView.setText(nativeAd.getAdTitle());
                    nativeAd.setMediaView(mediaView);
                    rating.setText(nativeAd.getStoreRating());
                    description.setText(nativeAd.getAdDescription());
                    // make the whole ad view clickable and bind it to this ad
                    nativeAd.registerClickableViews(nativeAdView);
                    nativeAd.setNativeAdView(nativeAdView);
                }

                @Override
                public void onAdClicked(com.appnext.nativeads.NativeAd nativeAd) {
                    super.onAdClicked(nativeAd);
                }

                @Override
                public void onError(com.appnext.nativeads.NativeAd nativeAd, AppnextError appnextError) {
                    super.onError(nativeAd, appnextError);
                }

                @Override
                public void adImpression(com.appnext.nativeads.NativeAd nativeAd) {
                    super.adImpression(nativeAd);
                }
            });
            // Requests any creative type with static-only caching and short, low-quality video.
            nativeAd.loadAd(new NativeAdRequest()
                    .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                    .setCreativeType(NativeAdRequest.CreativeType.ALL)
                    .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                    .setVideoQuality(NativeAdRequest.VideoQuality.LOW));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setViews() {

        // Reads the appnext unit's views from the activity hierarchy. It depends on
        // loadAppnextnative having already attached the unit.
        nativeAdView = findViewById(R.id.na_view);
        imageView = findViewById(R.id.na_icon);
        textView = findViewById(R.id.na_title);
        mediaView = findViewById(R.id.na_media);
        button = findViewById(R.id.install);
        rating = findViewById(R.id.rating);
        description = findViewById(R.id.description);

        viewArrayList = new ArrayList<>();
        viewArrayList.add(button);
        viewArrayList.add(mediaView);
    }


    private void showStartApps() {

        boolean mainLoad = false;
        // Reads the static list that StartActivity holds. A null or empty list leaves the panel
        // hidden and skips the grid setup.
        if (StartActivity.arrAdDataMain != null && StartActivity.arrAdDataMain.size() >0) {
            Liner_Localad.setVisibility(View.VISIBLE);
            mainLoad = true;
        }
        if (mainLoad)
        {
            ad_recycle_view = findViewById(R.id.ad_recycle_view);
            // The fixed size and frozen layout stop the grid from resizing or scrolling after the
            // adapter fills it.
            ad_recycle_view.setHasFixedSize(true);
            ad_recycle_view.setLayoutFrozen(true);

            // Three columns, filled row by row. Seven entries, for example, give rows of 3, 3 and
            // 1.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            ad_recycle_view.setLayoutManager(layoutManager); // set LayoutManager to RecyclerView
            ad_recycle_view.setAdapter(new AdViewAdapter_Start(mContext));
            // The clicked position indexes the same static list the adapter binds, so each cell
            // opens the store page of the app it shows.
            ItemClickSupport.addTo(ad_recycle_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                    gotoAppStore(StartActivity.arrAdDataMain.get(position).getApp_name(), StartActivity.arrAdDataMain.get(position).getPackage_name());
                }
            });
        }
    }
    /**
     * Binds each cell straight from StartActivity.arrAdDataMain with no copy of its own, so the
     * item count follows the list's current size.
     */
    public class AdViewAdapter_Start extends RecyclerView.Adapter<AdViewHolderView> {
        Context context;
        public AdViewAdapter_Start( Context context) {
            this.context = context;
        }
        @Override
        public AdViewHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_listitem, parent, false);
            return new AdViewHolderView(view);
        }
        @Override
        public void onBindViewHolder(AdViewHolderView holder, int position) {
            try {
                // Picasso loads the icon from the entry's URL asynchronously. Any exception while
                // binding leaves the cell as it is.
                Picasso.get().load(StartActivity.arrAdDataMain.get(position).getApp_icon()).into(holder.appicon);
                holder.appname.setText(StartActivity.arrAdDataMain.get(position).getApp_name());
                holder.appname.setTextSize(11);
                // Selected state is what a TextView with marquee ellipsizing needs before it
                // scrolls a long name.
                holder.appname.setSelected(true);
            } catch (Exception e) {
            }
        }
        @Override
        public int getItemCount() {
            return StartActivity.arrAdDataMain.size();
        }
    }
    private void gotoAppStore(String main_appname, String main_packagename) {
        // Only the package name goes into the URL; main_appname is not used here.
        boolean check = true;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main_packagename));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            check = false;
        }
        if (!check) {
            // If no activity handles the market scheme, the same id opens on the web store page
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + main_packagename)));
        }
    }

    /**
     * Action string that FirstReceiver checks. A broadcast with this action finishes the activity.
     */
    public static final String ACTION_CLOSE = "ACTION_CLOSE";

    @Override
    public void onBackPressed() {
        // super is never called, so back never closes the activity directly. Each press builds a
        // new sheet.
        mBottomSheetDialog = new BottomSheetDialog(AdViewExitActivity.this, R.style.SheetDialog);
        final View sheetview = getLayoutInflater().inflate(R.layout.bottom_dialog, null);
        mBottomSheetDialog.setContentView(sheetview);
        // Not cancelable, so the sheet can only be closed through the two buttons.
        mBottomSheetDialog.setCancelable(false);
        mBottomSheetDialog.show();
        image_yes = sheetview.findViewById(R.id.exit_yes);
        image_no = sheetview.findViewById(R.id.exit_no);
        image_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                // The same exit setting that chose the preload in onCreate picks the branch here.
                // Every branch ends either by showing a loaded ad or by opening App_Thanku and
                // finishing.
                if (Splace_Activity.ad_config_data!=null)  {
                    if (Splace_Activity.ad_config_data.size() > 0) {
                        if (Splace_Activity.ad_config_data.get(0).check_ad_adview_exit.equals("admob")) {
                            // A loaded ad is shown and its close callback finishes the exit. An ad
                            // that is not ready yet skips straight to App_Thanku.
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            } else {
                                Intent intent = new Intent(AdViewExitActivity.this, App_Thanku.class);
                                startActivity(intent);
                                finish();
                            }
                        } else if (Splace_Activity.ad_config_data.get(0).check_ad_adview_exit.equals("fb")) {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                Intent intent = new Intent(AdViewExitActivity.this, App_Thanku.class);
                                startActivity(intent);
                                finish();
                            }
                        } else if (Splace_Activity.ad_config_data.get(0).check_ad_adview_exit.equals("appnext")) {
                            if (interstitial_Ad.isAdLoaded()) {
                                interstitial_Ad.showAd();
                            } else {
                                Intent intent = new Intent(AdViewExitActivity.this, App_Thanku.class);
                                startActivity(intent);
                                finish();
                            }
                        } else if (Splace_Activity.ad_config_data.get(0).check_ad_adview_exit.equals("startapp")) {
                            // No StartApp interstitial was preloaded. The activity navigates and
                            // finishes first, then calls StartAppAd.showAd with this activity.
                            Intent intent = new Intent(AdViewExitActivity.this, App_Thanku.class);
                            startActivity(intent);
                            finish();
                            StartAppAd.showAd(AdViewExitActivity.this);
                        } else if (Splace_Activity.ad_config_data.get(0).check_ad_adview_exit.equals("off")) {
                            Intent intent = new Intent(AdViewExitActivity.this, App_Thanku.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(AdViewExitActivity.this, App_Thanku.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(AdViewExitActivity.this, App_Thanku.class);
                        startActivity(intent);
                        finish();
                    }
                }
                else{
                    Intent intent = new Intent(AdViewExitActivity.this, App_Thanku.class);
                    startActivity(intent);
                    finish();
                }
            }
        });


        // Declining dismisses the sheet and opens TapToStartActivity without finishing this
        // activity.
        image_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                Intent intent = new Intent(AdViewExitActivity.this,
                        TapToStartActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call in onCreate; without it the receiver would leak past
        // the activity.
        unregisterReceiver(firstReceiver);
        super.onDestroy();
    }

    class FirstReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("FirstReceiver", "FirstReceiver");
            // Only the ACTION_CLOSE action finishes the activity. The filter registered in
            // onCreate already admits just that action, so this is a second check.
            if (intent.getAction().equals(ACTION_CLOSE)) {
                finish(); // to finish 1st activity
            }
        }
    }

}
