// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: the banner
// ad view the app adds to its layouts. It is an empty FrameLayout. No ad network is reachable
// here, so loadAd never shows an ad: it reports onAdFailed (error 3, "no ad") on the main thread
// shortly afterwards to the listener set by then; destroy() cancels a report still pending.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {
    private static final int ERROR_CODE_NO_AD = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable reportNoAd = new Runnable() {
        @Override
        public void run() {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailed(ERROR_CODE_NO_AD);
            }
        }
    };
    private String adId;
    private AdListener adListener;
    private BannerAdSize bannerAdSize;

    public BannerView(Context context) {
        super(context);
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

    public BannerAdSize getBannerAdSize() {
        return bannerAdSize;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
        this.bannerAdSize = bannerAdSize;
    }

    public void loadAd(AdParam adParam) {
        mainHandler.removeCallbacks(reportNoAd);
        mainHandler.post(reportNoAd);
    }

    public void pause() {
    }

    public void destroy() {
        mainHandler.removeCallbacks(reportNoAd);
    }
}
