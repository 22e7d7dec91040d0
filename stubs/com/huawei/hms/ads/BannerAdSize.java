// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: banner
// sizes. Only the smart (screen-width) banner the app uses exists.
package com.huawei.hms.ads;

public class BannerAdSize {
    public static final BannerAdSize BANNER_SIZE_SMART = new BannerAdSize();

    private BannerAdSize() {
    }
}
