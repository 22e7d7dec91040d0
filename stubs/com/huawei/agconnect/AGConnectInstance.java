// Stand-in for Huawei AppGallery Connect core (com.huawei.agconnect:agconnect-core), which no
// registry serves: the process-wide AGConnect instance. initialize(context) records the
// application context; getInstance() returns the single instance (AGCStorageManagement takes it).
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectInstance {
    private static final AGConnectInstance INSTANCE = new AGConnectInstance();
    private static Context appContext;

    private AGConnectInstance() {
    }

    public static synchronized void initialize(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    public static AGConnectInstance getInstance() {
        return INSTANCE;
    }
}
