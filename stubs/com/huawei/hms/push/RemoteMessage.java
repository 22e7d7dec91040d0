// Stand-in for Huawei HMS Push Kit (com.huawei.hms:push), which no registry serves: a received
// push message. The app reads none of its members, so it has none.
package com.huawei.hms.push;

public class RemoteMessage {
    RemoteMessage() {
    }
}
