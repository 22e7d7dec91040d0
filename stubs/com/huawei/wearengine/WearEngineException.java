// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// the exception Wear Engine tasks fail with, carrying a Wear Engine error code.
package com.huawei.wearengine;

public class WearEngineException extends Exception {
    private final int errorCode;

    public WearEngineException(int errorCode) {
        super("Wear Engine error " + errorCode);
        this.errorCode = errorCode;
    }
}
