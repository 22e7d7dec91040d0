// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// the user's response to a watch notification, as the app implements it.
package com.huawei.wearengine.notify;

public interface Action {
    void onResult(Notification notification, int feedback);

    void onError(Notification notification, int errorCode, String errorMsg);
}
