/*
 * Responds to location-provider changes. When GPS or network location is on, it starts location
 * detection: on Android O and later through the app's detector, and only if auto location is
 * enabled; on older versions by starting LocationService with its startup action, whatever that
 * preference is.
 */
package com.pelrivex.waktusolat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;

import com.pelrivex.waktusolat.rx.LocationService;

public class LocationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // matches treats the action string as a regular expression that must cover the whole
        // action.
        if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
            Context applicationContext = context.getApplicationContext();
            LocationManager locationManager = (LocationManager) applicationContext.getSystemService(Context.LOCATION_SERVICE);
            boolean isGpsLocationOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetWorkLocationOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // When both providers are off, the broadcast is ignored.
            if (isGpsLocationOn || isNetWorkLocationOn) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (PrefsLocation.getAutoLocation(applicationContext)) {
                        WaktuSolatApp.getLocationDetector().run();
                    }
                } else {

                    Intent jobintent = new Intent(applicationContext, LocationService.class);
                    jobintent.setAction("com.pelrivex.waktusolat.LocationService.ACTION_STARTUP");
                    applicationContext.startService(jobintent);
                }
            }
        }
    }

}
