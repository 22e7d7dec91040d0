// Stand-in for Huawei HMS Core base (com.huawei.hms:base), which no registry serves: an
// ApiException the user can resolve. startResolutionForResult opens the system location-source
// settings screen for a result (the only resolution the stand-ins raise is "turn location on").
package com.huawei.hms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

public class ResolvableApiException extends ApiException {

    public ResolvableApiException(int statusCode, String message) {
        super(statusCode, message);
    }

    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (activity == null) {
            throw new IntentSender.SendIntentException("no activity to start the resolution from");
        }
        try {
            activity.startActivityForResult(
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
        } catch (RuntimeException e) {
            IntentSender.SendIntentException sie =
                    new IntentSender.SendIntentException("cannot start the resolution");
            sie.initCause(e);
            throw sie;
        }
    }
}
