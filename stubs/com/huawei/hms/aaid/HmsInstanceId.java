// Stand-in for Huawei HMS Push Kit's HmsInstanceId (com.huawei.hms:push), which no registry
// serves. There is no HMS Core to register with here, so getToken always throws an ApiException,
// which the app catches and logs; no token is ever issued.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    private static final int SERVICE_MISSING = 1;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(SERVICE_MISSING,
                "HMS Core is not available; no push token for app " + appId);
    }
}
