// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// sends notifications to a watch. No watch is bonded here, so notify(...) returns a task that has
// failed with a WearEngineException ("device not connected", 1990140001).
package com.huawei.wearengine.notify;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.device.Device;

public class NotifyClient {
    private static final int ERROR_CODE_DEVICE_NOT_CONNECTED = 1990140001;

    public NotifyClient() {
    }

    public Task<Void> notify(Device device, Notification notification) {
        return Tasks.fromException(new WearEngineException(ERROR_CODE_DEVICE_NOT_CONNECTED));
    }
}
