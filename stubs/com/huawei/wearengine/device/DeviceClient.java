// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// queries for bonded wearables. No watch is bonded here unless a test bonds one with bond(name)
// (nothing in the app calls it; unbondAll() ends it): hasAvailableDevices() succeeds with whether
// a connected watch is bonded, getBondedDevices() with the bonded watches.
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceClient {
    private static final List<Device> BONDED = new CopyOnWriteArrayList<>();

    public DeviceClient() {
    }

    /** Test-only: bonds a connected watch named [name] to this phone and returns it. */
    public static Device bond(String name) {
        Device device = new Device(name, true);
        BONDED.add(device);
        return device;
    }

    /** Test-only: unbonds every watch. */
    public static void unbondAll() {
        BONDED.clear();
    }

    /** Whether [device] is a bonded watch that is connected now. */
    public static boolean reachable(Device device) {
        return device != null && device.isConnected() && BONDED.contains(device);
    }

    public Task<Boolean> hasAvailableDevices() {
        for (Device device : BONDED) {
            if (device.isConnected()) {
                return Tasks.fromResult(Boolean.TRUE);
            }
        }
        return Tasks.fromResult(Boolean.FALSE);
    }

    public Task<List<Device>> getBondedDevices() {
        return Tasks.fromResult((List<Device>) new ArrayList<>(BONDED));
    }
}
