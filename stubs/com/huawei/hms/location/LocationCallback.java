// Stand-in for Huawei HMS Location Kit (com.huawei.hms:location), which no registry serves:
// the callback that receives location updates. Both methods the app overrides (and calls super
// on) do nothing by default.
package com.huawei.hms.location;

public class LocationCallback {
    public LocationCallback() {
    }

    public void onLocationResult(LocationResult locationResult) {
    }

    public void onLocationAvailability(LocationAvailability locationAvailability) {
    }
}
