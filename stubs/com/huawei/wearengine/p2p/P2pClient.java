// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// sends messages to and pings the watch app. No watch is bonded here, so nothing can be
// delivered: send(...) and ping(...) report the "device not connected" code 1990140001 through
// the callback (at once, on the calling thread) and return a task that has failed with a
// WearEngineException carrying that code.
package com.huawei.wearengine.p2p;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.device.Device;

public class P2pClient {
    private static final int ERROR_CODE_DEVICE_NOT_CONNECTED = 1990140001;

    private String peerPkgName;
    private String peerFingerPrint;

    public P2pClient() {
    }

    public P2pClient setPeerPkgName(String pkgName) {
        this.peerPkgName = pkgName;
        return this;
    }

    public P2pClient setPeerFingerPrint(String fingerPrint) {
        this.peerFingerPrint = fingerPrint;
        return this;
    }

    public Task<Void> send(Device device, Message message, SendCallback callback) {
        return notDelivered(callback);
    }

    public Task<Void> send(Peer peer, Message message, SendCallback callback) {
        return notDelivered(callback);
    }

    public Task<Void> ping(Device device, PingCallback callback) {
        if (callback != null) {
            callback.onPingResult(ERROR_CODE_DEVICE_NOT_CONNECTED);
        }
        return Tasks.fromException(new WearEngineException(ERROR_CODE_DEVICE_NOT_CONNECTED));
    }

    private static Task<Void> notDelivered(SendCallback callback) {
        if (callback != null) {
            callback.onSendResult(ERROR_CODE_DEVICE_NOT_CONNECTED);
        }
        return Tasks.fromException(new WearEngineException(ERROR_CODE_DEVICE_NOT_CONNECTED));
    }
}
