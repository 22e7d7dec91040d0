/*
 * Delegates the calendar fetch straight to KalendarIslamService and returns the Retrofit Response,
 * leaving success and body checks to the caller.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.model.ImportantIslamicDates
import com.pelrivex.waktusolat.services.KalendarIslamService
import retrofit2.Response

class KalendarIslamHelperImpl(private val service: KalendarIslamService) : KalendarIslamHelper {

    override suspend fun getKalendarListing(): Response<ImportantIslamicDates> {
        return service.getKalendarListing()
    }
}
