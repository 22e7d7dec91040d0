// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// the Wear Engine permissions the app asks for.
package com.huawei.wearengine.auth;

public class Permission {
    public static final Permission DEVICE_MANAGER = new Permission("DEVICE_MANAGER");
    public static final Permission NOTIFY = new Permission("NOTIFY");

    private final String name;

    private Permission(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
