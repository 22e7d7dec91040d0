// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// progress and result of sending a message to a watch. onSendResult is the one method every
// implementation gives; onSendProgress does nothing by default.
package com.huawei.wearengine.p2p;

public interface SendCallback {
    void onSendResult(int resultCode);

    default void onSendProgress(long progress) {
    }
}
