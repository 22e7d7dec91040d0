/*
 * Lets application code start location handling without an Activity. Field initialisers take the
 * application context from the WaktuSolatApp singleton, build both preference objects and hand
 * them to a MainDelegate, and the constructor then registers this object as the delegate's
 * handler. run() calls the delegate's startLocationListener. onDestroy drops the preferences and
 * unregisters the handler.
 */
package com.pelrivex.waktusolat.rx;

import android.content.Context;
import android.location.Address;
import android.location.Location;

import com.pelrivex.waktusolat.WaktuSolatApp;

public class LocationDetector implements MainHandler {

    /**
     * Initialisers run in declaration order, so this context must be assigned before the
     * preference fields that use it. The application instance must already exist when a
     * LocationDetector is created.
     */
    Context ctx = WaktuSolatApp.getInstance().getApplicationContext();

    private HiddenPreferences mHiddenPreferences = new HiddenPreferences(ctx);
    private LocationPreferences mLocationPreferences = new LocationPreferences(ctx);
    MainDelegate mDelegate = new MainDelegate(mHiddenPreferences, mLocationPreferences);

    public LocationDetector() {
        // The delegate already exists at this point because field initialisers run before the
        // constructor body.
        mDelegate.setHandler(this);
    }


    public void run(){
        mDelegate.startLocationListener();
    }

    @Override
    public void handleError(Throwable error) {
        if (error instanceof SecurityException) {

        } else if (error instanceof LocationDisabledException) {

        }
    }

    /**
     * Clearing the handler stops the delegate from calling back into this object after it is
     * destroyed.
     */
    public void onDestroy() {
        mHiddenPreferences = null;
        mLocationPreferences = null;
        if (mDelegate != null) {
            mDelegate.setHandler(null);
        }
    }

    @Override
    public void handleLocation(Location location) {

    }

    @Override
    public void handleLocation(Location location, Address address) {

    }
}
