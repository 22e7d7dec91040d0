/*
 * Suspending contract that returns the daily doa listing as a Retrofit Response.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.model.DailyDoaResponse
import retrofit2.Response

interface DailyDoaHelper{
    suspend fun getDailyDoaListing(): Response<DailyDoaResponse>
}
