// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: SDK
// initialisation. There is no ad network here, so init does nothing.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    private HwAds() {
    }

    public static void init(Context context) {
    }
}
