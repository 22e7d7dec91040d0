/*
 * Turns callback-based location updates and the platform Geocoder into suspend functions, so a
 * coroutine gets back a Location or a list of Address values. Each method switches to the given
 * coroutine context (Default unless the caller passes one). It then suspends until a callback or
 * the geocoder call resumes the continuation with a value or an exception. The location client is
 * created once per instance from the Context passed in. The request settings sit in the companion
 * object, so every instance asks for updates with the same intervals and priority.
 */
package com.pelrivex.waktusolat.locations

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Looper
import com.huawei.hms.location.FusedLocationProviderClient
import com.huawei.hms.location.LocationAvailability
import com.huawei.hms.location.LocationCallback
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.pelrivex.waktusolat.model.LocationDetails
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SuspendedLocationImpl(private val context: Context) {
    private var fusedLocationClient : FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    companion object {
        // Shared by all instances: updates roughly every 10000 ms, accepted as often as every 5000
        // ms, at high-accuracy priority.
        val locationRequest = LocationRequest.create().apply {
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    suspend fun requestCurrentLocation(runnerContext: CoroutineContext = Dispatchers.Default): Location {
        return withContext(runnerContext) {
            // Nothing resumes here; the call stays suspended until the callback below reports a
            // result or reports that location is unavailable.
            suspendCoroutine {
                // Updates are delivered through the main looper, so both callback methods run on
                // the main thread.
                fusedLocationClient.requestLocationUpdates(locationRequest,
                    object : LocationCallback() {
                        override fun onLocationResult(locationResult: LocationResult) {
                            // Resuming inside a coroutine launched on runnerContext hands the
                            // location back on that context rather than on the main thread; the
                            // batch's lastLocation is taken as the current position.
                            launch(runnerContext) {
                                it.resumeWith(kotlin.Result.success(locationResult.lastLocation))
                            }
                        }

                        override fun onLocationAvailability(availability: LocationAvailability) {
                            super.onLocationAvailability(availability)
                            // Only a false availability ends the wait, as an IOException for the
                            // caller; a true report is ignored and the call keeps waiting for a
                            // result.
                            if (!availability.isLocationAvailable) {
                                launch(runnerContext) {
                                    it.resumeWith(kotlin.Result.failure(IOException("Location not available")))
                                }
                            }
                        }
                    }, Looper.getMainLooper())
            }
        }
    }

    suspend fun reversedGeocode(
        location: LocationDetails,
        maxResult: Int,
        runnerContext: CoroutineContext = Dispatchers.Default,
    ): List<Address> {
        return withContext(runnerContext) {
            suspendCoroutine {
                try {
                    // A new English-locale Geocoder is built on every call, so address text comes
                    // back in English whatever the device language; the blocking lookup runs on
                    // runnerContext.
                    val geocoder = Geocoder(context, Locale.ENGLISH)
                    it.resumeWith(kotlin.Result.success(
                        geocoder.getFromLocation(location.latitude, location.longitude, maxResult) as List<Address>
                    ))
                } catch (e: IOException) {
                    // Network or service failures (IOException) and out-of-range coordinates
                    // (IllegalArgumentException) reach the caller as thrown exceptions instead of
                    // a list.
                    it.resumeWith(kotlin.Result.failure(e))
                } catch (e: IllegalArgumentException) {
                    it.resumeWith(kotlin.Result.failure(e))
                }
            }
        }
    }

    /**
     * Forward lookup by place name with no bounding box; an IOException from the geocoder becomes
     * a failed result.
     */
    suspend fun geocode(
        locationName: String,
        maxResult: Int,
        runnerContext: CoroutineContext = Dispatchers.Default,
    ): List<Address> {
        return withContext(runnerContext) {
            suspendCoroutine {
                try {
                    val geocoder = Geocoder(context, Locale.ENGLISH)
                    it.resumeWith(kotlin.Result.success(
                        geocoder.getFromLocationName(locationName, maxResult) as List<Address>
                    ))
                } catch (e: IOException) {
                    it.resumeWith(kotlin.Result.failure(e))
                }
            }
        }
    }

    /**
     * Same lookup limited to a rectangle: startPoint is the lower-left corner and endPoint the
     * upper-right, passed to the geocoder as latitude and longitude pairs in that order.
     */
    suspend fun geocode(
        locationName: String,
        startPoint: LocationDetails,
        endPoint: LocationDetails,
        maxResult: Int,
        runnerContext: CoroutineContext = Dispatchers.Default,
    ): List<Address> {
        return withContext(runnerContext) {
            suspendCoroutine {
                try {
                    val geocoder = Geocoder(context, Locale.ENGLISH)
                    it.resumeWith(kotlin.Result.success(
                        geocoder.getFromLocationName(
                            locationName, maxResult,
                            startPoint.latitude, startPoint.longitude,
                            endPoint.latitude, endPoint.longitude
                        ) as List<Address>
                    ))
                } catch (e: IOException) {
                    it.resumeWith(kotlin.Result.failure(e))
                } catch (e: IllegalArgumentException) {
                    it.resumeWith(kotlin.Result.failure(e))
                }
            }
        }
    }
}
