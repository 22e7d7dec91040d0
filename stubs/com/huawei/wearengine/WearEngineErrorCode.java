// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// Wear Engine result codes. Only the one the app reads exists: 207, "message sent", which is also
// the success code the app's own send callbacks test for.
package com.huawei.wearengine;

public class WearEngineErrorCode {
    public static final int ERROR_CODE_COMM_SUCCESS = 207;

    private WearEngineErrorCode() {
    }
}
