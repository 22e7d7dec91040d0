/*
 * Turns the coordinates held in AppCacher into address records. getAddresses reverse-geocodes the
 * cached latitude and longitude on the IO dispatcher and returns up to five Geocoder matches, or
 * rethrows the Geocoder's IOException or IllegalArgumentException to the caller. parseAddresses
 * then flattens one chosen Address into AddressData, filling missing fields from fallbacks.
 * AppCacher must already hold coordinates before getAddresses is called.
 */
package com.pelrivex.waktusolat.locations

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.util.Log

import com.pelrivex.waktusolat.utils.AppCacher

import java.io.IOException
import java.util.Locale

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GeoWrapper(
    context: Context,
    private val appCacher: AppCacher
){
    /**
     * English locale, so returned place names are in the language that handleState matches
     * against.
     */
    private val geo = Geocoder(context, Locale.ENGLISH)

    suspend fun getAddresses(): List<Address> = withContext(Dispatchers.IO) {
        // Coordinates are read at call time, so a later change in AppCacher affects only later
        // calls.
        val latitude = appCacher.latitude
        val longitude = appCacher.longitude

        // reverse geocoding failures are passed on to the caller
        suspendCoroutine { continuation ->
            try {
                // This is a blocking call, which is why it runs on the IO dispatcher; it asks for
                // at most 5 candidates.
                val addresses = geo.getFromLocation(latitude, longitude, 5) as List<Address>
                continuation.resume(addresses)
            } catch (e: IOException) {
                continuation.resumeWithException(e)
            } catch (e: IllegalArgumentException) {
                continuation.resumeWithException(e)
            }
        }
    }

    suspend fun parseAddresses(address: Address, selectedCity: String): AddressData = withContext(Dispatchers.IO) {
        Log.i("GEOWRAPPER", "address: $address")

        val country = address.countryName ?: ""

        // try to get the state name
        var state = address.adminArea ?: ""
        state = handleState(state)

        // try to get city name
        Log.i("Selected City", "" + selectedCity)
        Log.i("GEOWRAPPER", "address after changing locality: $address")
        // City falls back from locality to featureName, then subAdminArea, then adminArea, and
        // becomes empty only when all four are null.
        var city = if (address.locality != null) {
            address.locality
        } else if (address.featureName != null) {
            address.featureName
        } else if (address.subAdminArea != null) {
            address.subAdminArea
        } else {
            address.adminArea ?: ""
        }

        // Any non-empty selectedCity replaces the geocoded city; an empty selectedCity keeps the
        // derived one.
        if (selectedCity != "") {
            if (city != selectedCity) {
                city = selectedCity
            }
        }

        // try to get subLocality name
        val subLocality = address.subLocality ?: ""
        val addressLine = address.getAddressLine(0)
        Log.i("GEOWRAPPER", "addr: $addressLine")
        // Without a first address line, the non-null parts are joined in order, e.g. featureName
        // "12", locality "Ipoh" and countryName "Malaysia" give "12, Ipoh, Malaysia".
        val addr = if (addressLine != null) {
            addressLine
        } else {
            arrayOf(
                address.featureName,
                address.thoroughfare,
                address.subLocality,
                address.locality,
                address.adminArea,
                address.postalCode,
                address.countryName
            ).filterNotNull().joinToString(", ")
        }


        Log.i("GEOWRAPPER", "addr: $addr")
        Log.i("GEOWRAPPER", "country: $country")
        Log.i("GEOWRAPPER", "state: $state")
        Log.i("GEOWRAPPER", "city: $city")
        Log.i("GEOWRAPPER", "sublocality: $subLocality")

        // Missing coordinates become 0.0, so they look the same as a real zero.
        val latitude = if (address.hasLatitude()) address.latitude else 0.0
        val longitude = if (address.hasLongitude()) address.longitude else 0.0

        Log.i("GEOWRAPPER", "Latitude: $latitude")
        Log.i("GEOWRAPPER", "Longitude: $longitude")

        AddressData(country, state, city, subLocality, addr, latitude, longitude)
    }

    /**
     * Any name containing Kuala Lumpur or Labuan, matched case-insensitively, gets a fixed
     * spelling, e.g. "Wilayah Persekutuan Kuala Lumpur" becomes "Kuala Lumpur"; other names pass
     * through unchanged.
     */
    private fun handleState(stateName: String): String {
        return when {
            stateName.contains("kuala lumpur", ignoreCase = true) -> {
                "Kuala Lumpur"
            }
            stateName.contains("labuan", ignoreCase = true) -> {
                "Labuan"
            }
            else -> {
                stateName
            }
        }
    }

}
