/*
 * Asynchronous reverse geocoding contract that takes latitude and longitude and returns the raw
 * Retrofit response.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.models.HuaweiReverseGeocodeResponse
import retrofit2.Response

interface HuaweiGeocodingHelper {
    suspend fun getReverseGeocodeListing(latitude: Double, longitude: Double): Response<HuaweiReverseGeocodeResponse>
}
