/*
 * Suspending contract for fetching the list of important Islamic calendar dates.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.model.ImportantIslamicDates
import retrofit2.Response

interface KalendarIslamHelper {

    suspend fun getKalendarListing(): Response<ImportantIslamicDates>

}
