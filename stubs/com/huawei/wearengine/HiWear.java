// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// entry point handing out the Wear Engine clients. No watch is bonded unless a test bonds one (see
// DeviceClient, P2pClient, NotifyClient).
package com.huawei.wearengine;

import android.content.Context;

import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.notify.NotifyClient;
import com.huawei.wearengine.p2p.P2pClient;

public class HiWear {
    private HiWear() {
    }

    public static DeviceClient getDeviceClient(Context context) {
        return new DeviceClient();
    }

    public static AuthClient getAuthClient(Context context) {
        return new AuthClient();
    }

    public static P2pClient getP2pClient(Context context) {
        return new P2pClient();
    }

    public static NotifyClient getNotifyClient(Context context) {
        return new NotifyClient();
    }
}
