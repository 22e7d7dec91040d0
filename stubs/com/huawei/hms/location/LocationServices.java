// Stand-in for Huawei HMS Location Kit (com.huawei.hms:location), which no registry serves:
// entry point that hands out the location clients, backed by android.location.LocationManager.
package com.huawei.hms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
