// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// a bonded wearable. None is bonded unless a test bonds one (DeviceClient.bond); such a watch
// keeps what it receives (messages from P2pClient, notifications from NotifyClient) so that the
// test can read them.
package com.huawei.wearengine.device;

import com.huawei.wearengine.notify.Notification;
import com.huawei.wearengine.p2p.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Device {
    private final String name;
    private final boolean connected;
    private final List<Message> messages = new CopyOnWriteArrayList<>();
    private final List<Notification> notifications = new CopyOnWriteArrayList<>();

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

    /** What the watch app received, in order (test use). */
    public List<Message> getReceivedMessages() {
        return messages;
    }

    /** The notifications the watch showed, in order (test use). */
    public List<Notification> getShownNotifications() {
        return notifications;
    }
}
