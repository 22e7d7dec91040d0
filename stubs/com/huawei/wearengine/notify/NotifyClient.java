// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// sends notifications to a watch. With no watch bonded (the default, see DeviceClient)
// notify(...) returns a task that has failed with a WearEngineException ("device not connected",
// 1990140001); a watch that a test bonded shows it (keeps it) and the task succeeds.
package com.huawei.wearengine.notify;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.device.DeviceClient;

public class NotifyClient {
    private static final int ERROR_CODE_DEVICE_NOT_CONNECTED = 1990140001;

    public NotifyClient() {
    }

    public Task<Void> notify(Device device, Notification notification) {
        if (!DeviceClient.reachable(device)) {
            return Tasks.fromException(new WearEngineException(ERROR_CODE_DEVICE_NOT_CONNECTED));
        }
        device.getShownNotifications().add(notification);
        return Tasks.fromResult(null);
    }
}
