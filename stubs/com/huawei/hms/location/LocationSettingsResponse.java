// Stand-in for Huawei HMS Location Kit (com.huawei.hms:location), which no registry serves:
// the successful result of a location-settings check. The app reads nothing from it.
package com.huawei.hms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
