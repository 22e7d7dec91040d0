package com.pelrivex.waktusolat.repo

import com.pelrivex.waktusolat.helpers.DailyDoaHelper

/**
 * Returns the raw Retrofit Response from DailyDoaHelper.
 */
class DailyDoaRepo(private val helper: DailyDoaHelper) {
    suspend fun getDailyDoaListing() = helper.getDailyDoaListing()
}
