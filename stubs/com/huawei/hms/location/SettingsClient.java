// Stand-in for Huawei HMS Location Kit (com.huawei.hms:location), which no registry serves:
// checks the device location settings against android.location.LocationManager. The check
// succeeds when the GPS or the network provider is enabled, and otherwise fails with a
// ResolvableApiException with status code 6 (resolution required), whose resolution opens the
// system location settings.
package com.huawei.hms.location;

import android.content.Context;
import android.location.LocationManager;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.common.ResolvableApiException;

public class SettingsClient {
    private static final int RESOLUTION_REQUIRED = 6;

    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (FusedLocationProviderClient.isAnyProviderEnabled(manager)) {
            return Tasks.fromResult(new LocationSettingsResponse());
        }
        return Tasks.fromException(new ResolvableApiException(RESOLUTION_REQUIRED,
                "Location is turned off; the GPS and network providers are disabled"));
    }
}
