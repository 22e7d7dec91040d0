/*
 * Hands a geocoding result on: a non-empty address list and its location go to a new
 * LocationBroadcastReceiver's doLocation, with the application context used when none is given;
 * errors and empty results are ignored.
 */
package com.pelrivex.waktusolat;

import android.content.Context;
import android.location.Address;
import android.location.Location;

import java.util.List;

public class CityDelegateAsync implements CityResquestListener {

    @Override
    public void onCityFetched(List<Address> addresses, Location location, Context context) {
        if(addresses != null && addresses.size() != 0)
        {
            if(context == null) {
                context = WaktuSolatApp.getInstance().getApplicationContext();
            }
            LocationBroadcastReceiver lbr = new LocationBroadcastReceiver();
            lbr.doLocation(context, location, addresses);
        }
    }

    @Override
    public void onError(String error) {

    }
}
