// Stand-in for Huawei HMS Core base (com.huawei.hms:base), which no registry serves: the HMS Core
// availability check. It answers 0 (available) only when the HMS Core package (com.huawei.hwid)
// is installed on the device, and 1 (service missing) otherwise, which is the case on a plain
// Android/Robolectric device. The app only logs the code or stops its Huawei-only features.
package com.huawei.hms.api;

import android.content.Context;
import android.content.pm.PackageManager;

public class HuaweiApiAvailability {
    private static final int SUCCESS = 0;
    private static final int SERVICE_MISSING = 1;
    private static final String HMS_CORE_PACKAGE = "com.huawei.hwid";
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    private HuaweiApiAvailability() {
    }

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        if (context == null) {
            return SERVICE_MISSING;
        }
        try {
            context.getPackageManager().getPackageInfo(HMS_CORE_PACKAGE, 0);
            return SUCCESS;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return SERVICE_MISSING;
        }
    }
}
