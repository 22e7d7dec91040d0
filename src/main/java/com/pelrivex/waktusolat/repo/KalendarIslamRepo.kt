package com.pelrivex.waktusolat.repo

import com.pelrivex.waktusolat.helpers.KalendarIslamHelper

/**
 * Returns the raw Retrofit Response from KalendarIslamHelper.
 */
class KalendarIslamRepo(private val helper: KalendarIslamHelper) {
    suspend fun getKalendarListing() = helper.getKalendarListing()
}
