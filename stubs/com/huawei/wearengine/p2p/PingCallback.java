// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// the result of pinging the watch app.
package com.huawei.wearengine.p2p;

public interface PingCallback {
    void onPingResult(int resultCode);
}
