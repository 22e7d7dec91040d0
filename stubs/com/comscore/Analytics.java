// Stand-in for the Comscore Analytics SDK (com.comscore:android-analytics), which no registry serves
// here: the static entry point the app starts and notifies. Nothing is measured or sent; the
// calls only keep the configuration the app gives.
package com.comscore;

import android.content.Context;

import java.util.Map;

public class Analytics {
    private static final Configuration CONFIGURATION = new Configuration();

    private Analytics() {
    }

    public static Configuration getConfiguration() {
        return CONFIGURATION;
    }

    public static void start(Context context) {
    }

    public static void notifyEnterForeground() {
    }

    public static void notifyExitForeground() {
    }

    public static void notifyViewEvent(Map<String, String> labels) {
    }
}
