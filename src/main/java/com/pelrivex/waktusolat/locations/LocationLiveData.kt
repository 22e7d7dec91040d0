/*
 * Publishes a single device location fix as LiveData. startLocationUpdate begins HMS fused
 * location updates. The first callback stops those updates, reads lastLocation, and posts it as
 * LocationDetails when it is non-null. updatePending records whether updates are still wanted, so
 * onActive and onInactive resume or pause the request as observers come and go.
 */
package com.pelrivex.waktusolat.locations

import android.content.Context
import android.location.Location
import android.os.Looper

import androidx.lifecycle.LiveData

import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.pelrivex.waktusolat.model.LocationDetails

class LocationLiveData(context: Context): LiveData<LocationDetails>(){

    private var fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    private val locationCallback = object : LocationCallback(){
        override fun onLocationResult(result: LocationResult) {
            super.onLocationResult(result)
            // The delivered result is ignored; lastLocation is read instead, after further updates
            // are stopped.
            getCurrentLocation()
        }
    }

    /**
     * True from startLocationUpdate until the first callback; only during that time do lifecycle
     * changes touch the request.
     */
    private var updatePending = false

    override fun onActive() {
        super.onActive()
        if (updatePending) {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        }
    }

    override fun onInactive() {
        super.onInactive()
        if (updatePending) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
    }

    fun startLocationUpdate(){
        updatePending = true
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    private fun stopLocationUpdate(){
        updatePending = false
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * A null lastLocation posts nothing and leaves updates stopped, so a new fix needs another
     * startLocationUpdate.
     */
    private fun getCurrentLocation() {
        stopLocationUpdate()
        fusedLocationClient.lastLocation.addOnSuccessListener { 
            if(it != null){
                setLocationData(it)
            }
        }
    }

    private fun setLocationData(location: Location){
        value = LocationDetails(location, location.latitude, location.longitude)
    }

    companion object{
        val locationRequest = LocationRequest.create().apply {
            // Requests an update every 10 s and none faster than every 5 s, but only the first
            // result is used.
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }
}
