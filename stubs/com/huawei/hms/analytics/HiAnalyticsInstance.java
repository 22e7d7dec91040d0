// Stand-in for Huawei HMS Analytics Kit (com.huawei.hms:hianalytics), which no registry serves:
// the analytics instance the app reports events to. Events are dropped; nothing is sent.
package com.huawei.hms.analytics;

import android.os.Bundle;

public class HiAnalyticsInstance {
    private volatile boolean enabled = true;

    HiAnalyticsInstance() {
    }

    public void setAnalyticsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Accepts and drops the event. */
    public void onEvent(String eventId, Bundle params) {
    }
}
