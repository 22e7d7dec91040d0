/*
 * Base activity that wires analytics, remote configuration and advertising for the app's screens,
 * and leaves subclasses to react to configuration through updateAds and updateCampaign. onCreate
 * reads the default preferences, sets up the trackers and remote config defaults, and prepares a
 * banner request and an interstitial. It then starts an asynchronous config fetch whose success or
 * failure feeds the two abstract callbacks. Once their layout is set, subclasses call showAds or
 * showMainAds: each loads the interstitial at most once per calendar day, tracked by a flag and a
 * date string in preferences, then fills the ll_ads container with a banner.
 */
package com.pelrivex.waktusolat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;

import com.comscore.Analytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseCompatActivity extends AppCompatActivity implements RewardedVideoAdListener {

    private static final String KEY_ADS = "have_ads";
    /**
     * Preference keys: PREF_ADS_SHOWN marks that an interstitial was shown, and PREF_ADS_LAST
     * holds the day it was shown, as dd-MM-yyyy text from getDateString.
     */
    private static final String PREF_ADS_SHOWN = "ads_shown";
    private static final String PREF_ADS_LAST = "ads_last_view";

    private SharedPreferences mSettings;
    /**
     * True only when the stored flag is set and the stored day equals today at the moment onCreate
     * ran; it is not refreshed later, so an activity kept alive past midnight still skips the
     * interstitial.
     */
    private boolean adsShown;

    protected FirebaseAnalytics mFirebaseAnalytics;
    protected FirebaseRemoteConfig mFirebaseRemoteConfig;
    protected LinearLayout llAds;
    protected CardView cvPartner;
    protected PublisherAdView mPublisherAdView;
    protected ImageView ivSupport,ivPartner;
    protected PublisherAdRequest mAdRequest;
    private PublisherInterstitialAd mPublisherInterstitialAd;
    protected Bundle mExtras;
    protected Tracker mTracker;
    private Context appContext;
    protected int selectedTheme = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExtras  = getIntent().getExtras();
        mSettings = PreferenceManager.getDefaultSharedPreferences(this);
        adsShown = mSettings.getBoolean(PREF_ADS_SHOWN, false) && !isNextDay();

        // Obtain the shared Tracker instance.
        WaktuSolatApp application = (WaktuSolatApp) getApplication();
        mTracker = application.getDefaultTracker();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode stays off here, so fetchAdsConfig keeps its 60 second cache expiration
        // instead of dropping it to 0.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false) // set false when release
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // The XML defaults are what the getBoolean and getString calls return for keys that have
        // no activated fetched value.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        // Shared request for the banners in showAds and showMainAds; each interstitial load builds
        // its own request with a single test device.
        mAdRequest = new PublisherAdRequest.Builder()
                .addTestDevice("A17DE5DED5FB262DCF5931C0F23E8A0F")
                .addTestDevice("8E70B61F1853BFC4781EEC24A35F65E0")
                .addTestDevice("6856C38ADA95F1CFCB44A3D26369B1E7")
                .build();

        mPublisherInterstitialAd = new PublisherInterstitialAd(BaseCompatActivity.this);
        String adsId = getResources().getString(R.string.interstitial_ad_unit_id);
        mPublisherInterstitialAd.setAdUnitId(adsId);
        // Define ad listener
        mPublisherInterstitialAd.setAdListener( new AdListener() {
            @Override
            public void onAdLoaded() {
                // Both preferences are written before show(). The flag makes the !adsShown check
                // fail in any activity created later that day, and the date makes isNextDay false for
                // the rest of the day.
                mSettings.edit().putBoolean(PREF_ADS_SHOWN, true).apply();
                mSettings.edit().putString(PREF_ADS_LAST, getDateString()).apply();
                mPublisherInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }
        });

        appContext = application.getApplicationContext();
        // The fetch is asynchronous, so updateAds and updateCampaign run only after onCreate
        // returns, by which time a subclass's onCreate has set its content view.
        fetchAdsConfig();
        ThemeManager.onActivityCreateSetTheme(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // All reports share one try block, so a failure in any of them skips the rest for this
            // resume instead of crashing the activity.
            mTracker.setScreenName(getClass().getName());
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            Analytics.notifyEnterForeground();

            mFirebaseAnalytics.setCurrentScreen(this, getClass().getName(), null);

            if(CariMasjidConstants.isNetworkAvailable(appContext)) {
                CommunicationUtil.syncSectionLotame(getClass().getName(), appContext);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        try {
            Analytics.notifyExitForeground();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Seconds that a fetched config may be reused before fetch asks the server again; it becomes 0
     * only when developer mode is enabled.
     */
    private long cacheExpiration = 60; // 1 minute in seconds.

    private void fetchAdsConfig(){
        if(mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()){
            cacheExpiration = 0;
        }
        Log.d("Remote Config", "Fetching remote config");
        // The complete listener is tied to this activity, so the Tasks API drops it once the
        // activity stops. On failure it still runs but does nothing, because isSuccessful is
        // false, and the failure listener passes the already active or default values to both
        // callbacks.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(BaseCompatActivity.this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()){
                            Log.d("Remote Config", "Fetched remote config");
                            // activate must come before the reads so that the newly fetched
                            // values, not the earlier ones, reach updateAds and updateCampaign.
                            mFirebaseRemoteConfig.activate();
                            updateAds(mFirebaseRemoteConfig.getBoolean(KEY_ADS));
                            updateCampaign(mFirebaseRemoteConfig.getBoolean("azan_popup_campaign_flag"),
                                    mFirebaseRemoteConfig.getBoolean("sidemenu_campaign"),
                                    mFirebaseRemoteConfig.getBoolean("sidemenu_campaign2"));
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        updateAds(mFirebaseRemoteConfig.getBoolean(KEY_ADS));
                        updateCampaign(mFirebaseRemoteConfig.getBoolean("azan_popup_campaign_flag"),
                                mFirebaseRemoteConfig.getBoolean("sidemenu_campaign"),
                                mFirebaseRemoteConfig.getBoolean("sidemenu_campaign2"));
                    }
                });
    }

    protected abstract void updateAds(boolean showAds);

    protected abstract void updateCampaign(boolean azanFlag, boolean sidemenuFlag, boolean sidemenu2Flag);

    protected void showAds(){
        // Example: with an ad recorded on an earlier day, isNextDay is true and adsShown is false,
        // so one load starts; its onAdLoaded stores today, so activities created later that day
        // skip the load.
        if(isNextDay() && !adsShown) {
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                    .addTestDevice("6856C38ADA95F1CFCB44A3D26369B1E7")
                    .build();
            mPublisherInterstitialAd.loadAd(adRequest);
        }

        // Without an ll_ads view, findViewById returns null and setVisibility throws, which the
        // outer catch logs as a missing container.
        try {
            llAds = findViewById(R.id.ll_ads);
            // The container stays hidden until the banner listener reports a load, and is hidden
            // again if the load fails.
            llAds.setVisibility(View.GONE);
            try {
                mPublisherAdView = new PublisherAdView(BaseCompatActivity.this);
                mPublisherAdView.setAdListener(new AdListener(){
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        llAds.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        llAds.setVisibility(View.VISIBLE);
                    }
                });
                String adsId = getResources().getString(R.string.banner_ad_unit_id);
                mPublisherAdView.setAdSizes(AdSize.BANNER);
                mPublisherAdView.setAdUnitId(adsId);

                llAds.addView(mPublisherAdView);
                llAds.bringChildToFront(llAds.findViewById(mPublisherAdView.getId()));
                mPublisherAdView.loadAd(mAdRequest);

            } catch (Exception e) {
                e.printStackTrace();
                llAds.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d("Banner Ads", "No container");
        }
    }

    /**
     * Only looks up the support image; nothing is loaded or shown.
     */
    protected void showRewardAds(){
        ivSupport = findViewById(R.id.iv_support);
    }

    protected void showMainAds(){
        if(isNextDay() && !adsShown) {
            PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                    .addTestDevice("6856C38ADA95F1CFCB44A3D26369B1E7")
                    .build();
            mPublisherInterstitialAd.loadAd(adRequest);
        }

        try {
            llAds = findViewById(R.id.ll_ads);
            llAds.setVisibility(View.GONE);
            try {
                // Unlike showAds, the banner is built only when main_ads_flag is true, and its
                // unit id comes from remote config main_ads_id instead of a string resource.
                Boolean activeAds = mFirebaseRemoteConfig.getBoolean("main_ads_flag");
                if(activeAds) {
                    mPublisherAdView = new PublisherAdView(BaseCompatActivity.this);
                    mPublisherAdView.setAdListener(new AdListener(){
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            llAds.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            llAds.setVisibility(View.VISIBLE);
                        }
                    });
                    String adsId = mFirebaseRemoteConfig.getString("main_ads_id");
                    mPublisherAdView.setAdSizes(AdSize.BANNER);
                    mPublisherAdView.setAdUnitId(adsId);

                    llAds.addView(mPublisherAdView);
                    llAds.bringChildToFront(llAds.findViewById(mPublisherAdView.getId()));
                    mPublisherAdView.loadAd(mAdRequest);
                }
            } catch (Exception e) {
                e.printStackTrace();
                llAds.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d("Banner Ads", "No container");
        }

        try {
            ivPartner = findViewById(R.id.iv_partner);
            try {

                Boolean partnerFlag = mFirebaseRemoteConfig.getBoolean("main_partner_flag");
                if(partnerFlag) {
                    String image = mFirebaseRemoteConfig.getString("main_partner_img");
                    // An empty image address hides the partner image; otherwise the image is
                    // loaded while skipping both reading and writing Picasso's memory cache, so
                    // that cache never serves an older image.
                    if(image.isEmpty()) {
                        ivPartner.setVisibility(View.GONE);
                    } else {
                        ivPartner.setVisibility(View.VISIBLE);
                        Picasso.get().load(mFirebaseRemoteConfig.getString("main_partner_img"))
                                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE )
                                .into(ivPartner, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        cvPartner.setVisibility(View.GONE);
                                    }

                                });

                        // A tap logs a VIEW_ITEM event, then opens main_partner_url, read at tap
                        // time, through an ACTION_VIEW intent.
                        ivPartner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle bundle2 = new Bundle();
                                bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME, "Partner URL");
                                bundle2.putString(FirebaseAnalytics.Param.ITEM_ID, "partner_ic");
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle2);
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(mFirebaseRemoteConfig.getString("main_partner_url")));
                                startActivity(i);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                cvPartner.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.d("Partner Ads", "No container");
        }
    }

    /**
     * Compares day strings for equality, so any stored day other than today, earlier or later,
     * counts as a new day; the default applies when no ad day has been stored.
     */
    private boolean isNextDay() {
        String lastAdsDate = mSettings.getString(PREF_ADS_LAST, "01-01-1970");
        String currentDate = getDateString();
        return !lastAdsDate.equals(currentDate);
    }

    /**
     * Formats the current time as day, month and year in the default time zone, so two moments on
     * the same local day give equal strings.
     */
    private String getDateString(){
        Date date = new Date();
        String format = "dd-MM-yyyy";
        SimpleDateFormat df = new SimpleDateFormat(format);
        String dateString = df.format(date);
        return dateString;
    }

}
