// Stand-in for Huawei HMS Location Kit (com.huawei.hms:location), which no registry serves:
// whether locations can currently be delivered (here: whether a GPS or network provider of
// android.location.LocationManager is enabled).
package com.huawei.hms.location;

public class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}
