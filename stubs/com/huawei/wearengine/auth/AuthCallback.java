// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// the result of a permission request, as the app implements it.
package com.huawei.wearengine.auth;

public interface AuthCallback {
    void onOk(Permission[] permissions);

    void onCancel();
}
