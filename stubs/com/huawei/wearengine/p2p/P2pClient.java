// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// sends messages to and pings the watch app. With no watch bonded (the default, see
// DeviceClient) nothing can be delivered: send(...) and ping(...) report the "device not
// connected" code 1990140001 through the callback (at once, on the calling thread) and return a
// task that has failed with a WearEngineException carrying that code. A watch that a test bonded
// runs the watch app: a ping answers 202 (app running), and a message sent to it (to the device,
// or to the peer app on the first bonded watch) is kept on that watch, reported with its size as
// progress and then with 207 (sent), and the task succeeds.
package com.huawei.wearengine.p2p;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.WearEngineErrorCode;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.device.DeviceClient;

public class P2pClient {
    private static final int ERROR_CODE_DEVICE_NOT_CONNECTED = 1990140001;
    private static final int PING_APP_RUNNING = 202;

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
        return DeviceClient.reachable(device) ? deliver(device, message, callback) : notDelivered(callback);
    }

    public Task<Void> send(Peer peer, Message message, SendCallback callback) {
        for (Device device : new DeviceClient().getBondedDevices().getResult()) {
            if (DeviceClient.reachable(device)) {
                return deliver(device, message, callback);
            }
        }
        return notDelivered(callback);
    }

    public Task<Void> ping(Device device, PingCallback callback) {
        if (!DeviceClient.reachable(device)) {
            if (callback != null) {
                callback.onPingResult(ERROR_CODE_DEVICE_NOT_CONNECTED);
            }
            return Tasks.fromException(new WearEngineException(ERROR_CODE_DEVICE_NOT_CONNECTED));
        }
        if (callback != null) {
            callback.onPingResult(PING_APP_RUNNING);
        }
        return Tasks.fromResult(null);
    }

    private static Task<Void> deliver(Device device, Message message, SendCallback callback) {
        device.getReceivedMessages().add(message);
        if (callback != null) {
            callback.onSendProgress(message.size());
            callback.onSendResult(WearEngineErrorCode.ERROR_CODE_COMM_SUCCESS);
        }
        return Tasks.fromResult(null);
    }

    private static Task<Void> notDelivered(SendCallback callback) {
        if (callback != null) {
            callback.onSendResult(ERROR_CODE_DEVICE_NOT_CONNECTED);
        }
        return Tasks.fromException(new WearEngineException(ERROR_CODE_DEVICE_NOT_CONNECTED));
    }
}
