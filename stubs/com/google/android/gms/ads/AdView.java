// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry
// serves: the banner ad view the app adds to its layouts. It is an empty FrameLayout. No ad network
// is reachable here, so loadAd never shows an ad: one second later, about the time a request takes,
// it reports onAdFailedToLoad (code 3, "No fill.") on the main thread to the listener set by then.
// The delay matters: the app answers a failure by loading a new banner, so an instant report
// would keep the main thread busy with one retry after another.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private static final int ERROR_CODE_NO_FILL = 3;
    private static final long REQUEST_TIME_MS = 1000L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable reportNoFill = new Runnable() {
        @Override
        public void run() {
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdFailedToLoad(
                        new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        }
    };
    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        mainHandler.removeCallbacks(reportNoFill);
        mainHandler.postDelayed(reportNoFill, REQUEST_TIME_MS);
    }
}
