// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// progress and result of sending a message to a watch. onSendResult is the one method every
// implementation gives; the progress callback exists under both names the app's implementations
// override (onSendProgress, and onSendProcess in one of them), each doing nothing by default.
package com.huawei.wearengine.p2p;

public interface SendCallback {
    void onSendResult(int resultCode);

    default void onSendProgress(long progress) {
    }

    default void onSendProcess(long progress) {
    }
}
