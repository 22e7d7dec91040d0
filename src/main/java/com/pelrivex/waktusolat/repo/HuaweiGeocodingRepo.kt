package com.pelrivex.waktusolat.repo

import com.pelrivex.waktusolat.helpers.HuaweiGeocodingHelper

/**
 * Returns the raw Retrofit Response from HuaweiGeocodingHelper.
 */
class HuaweiGeocodingRepo(private val helper: HuaweiGeocodingHelper) {
    suspend fun getReverseGeocodeListing(latitude: Double, longitude: Double) =
        helper.getReverseGeocodeListing(latitude, longitude)
}
