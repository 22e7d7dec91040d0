// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// the layouts a watch notification can use. Only the two the app names exist.
package com.huawei.wearengine.notify;

public class NotificationTemplate {
    public static final NotificationTemplate NOTIFICATION_TEMPLATE_NO_BUTTON =
            new NotificationTemplate(50);
    public static final NotificationTemplate NOTIFICATION_TEMPLATE_ONE_BUTTON =
            new NotificationTemplate(51);

    private final int templateId;

    private NotificationTemplate(int templateId) {
        this.templateId = templateId;
    }
}
