// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which no registry
// serves: the banner ad events the app overrides. Each does nothing by default. With no ad network
// here the stand-in AdView only ever calls onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public AdListener() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
