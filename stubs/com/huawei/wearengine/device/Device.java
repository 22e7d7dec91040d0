// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// a bonded wearable. No watch is ever bonded here, so none is handed out.
package com.huawei.wearengine.device;

public class Device {
    private final String name;
    private final boolean connected;

    Device(String name, boolean connected) {
        this.name = name;
        this.connected = connected;
    }

    public String getName() {
        return name;
    }

    public boolean isConnected() {
        return connected;
    }
}
