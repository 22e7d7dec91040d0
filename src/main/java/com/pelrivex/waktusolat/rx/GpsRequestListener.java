/*
 * Single-method callback interface for receiving a new device Location.
 */
package com.pelrivex.waktusolat.rx;

import android.location.Location;

public interface GpsRequestListener {

    public void onLocationChanged(Location location);
}
