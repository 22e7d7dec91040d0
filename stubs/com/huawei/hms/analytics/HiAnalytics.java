// Stand-in for Huawei HMS Analytics Kit (com.huawei.hms:hianalytics), which no registry serves:
// hands out the analytics instance. No event is ever sent anywhere.
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {
    private static final HiAnalyticsInstance INSTANCE = new HiAnalyticsInstance();

    private HiAnalytics() {
    }

    public static HiAnalyticsInstance getInstance(Context context) {
        return INSTANCE;
    }
}
