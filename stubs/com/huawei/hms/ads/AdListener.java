// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: the ad
// event callbacks the app overrides. Each does nothing by default. With no ad network here the
// stand-in ads only ever call onAdFailed.
package com.huawei.hms.ads;

public class AdListener {
    public AdListener() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdLeave() {
    }

    public void onAdClosed() {
    }
}
