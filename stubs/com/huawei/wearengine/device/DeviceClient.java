// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// queries for bonded wearables. No watch is bonded here: hasAvailableDevices() succeeds with
// false and getBondedDevices() succeeds with an empty list.
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class DeviceClient {
    public DeviceClient() {
    }

    public Task<Boolean> hasAvailableDevices() {
        return Tasks.fromResult(Boolean.FALSE);
    }

    public Task<List<Device>> getBondedDevices() {
        return Tasks.fromResult((List<Device>) new ArrayList<Device>());
    }
}
