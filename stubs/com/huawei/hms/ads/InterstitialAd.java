// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: a
// full-screen ad. No ad network is reachable here, so an ad never loads: loadAd reports
// onAdFailed (error 3, "no ad") on the main thread shortly afterwards, to whatever listener is set
// by then (the app sets it just after calling loadAd); isLoaded stays false and show does nothing.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private static final int ERROR_CODE_NO_AD = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdFailed(ERROR_CODE_NO_AD);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /** Nothing to show: no ad is ever loaded. */
    public void show(Activity activity) {
    }
}
