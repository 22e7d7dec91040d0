/*
 * Forwards current-location, reverse-geocoding and geocoding requests to SuspendedLocationImpl,
 * giving each call Dispatchers.Default as its default coroutine context. It holds no state of its
 * own.
 */
package com.pelrivex.waktusolat.locations

import android.location.Address
import android.location.Location

import com.pelrivex.waktusolat.model.LocationDetails

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

class SuspendedLocation (
        private val locationImpl: SuspendedLocationImpl
) {
    suspend fun requestCurrentLocation(runnerContext: CoroutineContext = Dispatchers.Default): Location? {
        return locationImpl.requestCurrentLocation(runnerContext)
    }

    /**
     * runnerContext is passed through unchanged, so a caller can replace Dispatchers.Default with
     * another context.
     */
    suspend fun reversedGeocode(location: LocationDetails, maxResult: Int, runnerContext: CoroutineContext = Dispatchers.Default): List<Address> {
        return locationImpl.reversedGeocode(location, maxResult, runnerContext)
    }

    suspend fun geocode(locationName: String, maxResult: Int, runnerContext: CoroutineContext = Dispatchers.Default): List<Address> {
        return locationImpl.geocode(locationName, maxResult, runnerContext)
    }

    /**
     * This overload also passes two LocationDetails points to the implementation along with the
     * name.
     */
    suspend fun geocode(locationName: String, startPoint: LocationDetails, endPoint: LocationDetails, maxResult: Int, runnerContext: CoroutineContext = Dispatchers.Default): List<Address> {
        return locationImpl.geocode(locationName, startPoint, endPoint, maxResult, runnerContext)
    }
}
