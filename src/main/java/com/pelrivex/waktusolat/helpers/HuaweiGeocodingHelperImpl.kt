/*
 * Turns a coordinate pair into a reverse geocode request and delegates it to
 * HuaweiGeocodingService. The caller receives the Retrofit Response unchanged and must check its
 * success and body itself.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.models.HuaweiReverseGeocodeParams
import com.pelrivex.waktusolat.models.HuaweiReverseGeocodeResponse
import com.pelrivex.waktusolat.services.HuaweiGeocodingService
import retrofit2.Response

class HuaweiGeocodingHelperImpl(private val service: HuaweiGeocodingService) :
    HuaweiGeocodingHelper {

    override suspend fun getReverseGeocodeListing(
        latitude: Double,
        longitude: Double
    ): Response<HuaweiReverseGeocodeResponse> {
        // The service reads the location from the keys "lat" and "lng", so those names must match
        // the request body it expects.
        val location = mapOf("lat" to latitude, "lng" to longitude)
        return service.getReverseGeocodeListing(
            "YOUR_HUAWEI_API_KEY",
            HuaweiReverseGeocodeParams(location)
        )
    }
}
