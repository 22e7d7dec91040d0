// Stand-in for Huawei Wear Engine (com.huawei.hms:wearengine), which no registry serves:
// a notification to show on a watch, made with Notification.Builder.
package com.huawei.wearengine.notify;

import java.util.HashMap;

public class Notification {
    private final NotificationTemplate templateId;
    private final String packageName;
    private final String title;
    private final String text;
    private final HashMap<Integer, String> buttonContents;
    private final Action action;

    Notification(Builder builder) {
        this.templateId = builder.templateId;
        this.packageName = builder.packageName;
        this.title = builder.title;
        this.text = builder.text;
        this.buttonContents = builder.buttonContents;
        this.action = builder.action;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public static class Builder {
        private NotificationTemplate templateId;
        private String packageName;
        private String title;
        private String text;
        private HashMap<Integer, String> buttonContents;
        private Action action;

        public Builder() {
        }

        public Builder setTemplateId(NotificationTemplate templateId) {
            this.templateId = templateId;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setButtonContents(HashMap<Integer, String> buttonContents) {
            this.buttonContents = buttonContents == null ? null : new HashMap<>(buttonContents);
            return this;
        }

        public Builder setAction(Action action) {
            this.action = action;
            return this;
        }

        public Notification build() {
            return new Notification(this);
        }
    }
}
