/*
 * Implements DailyDoaHelper by delegating to DailyDoaService.getDoaListing and returning its
 * Response directly, so callers check success and body themselves.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.model.DailyDoaResponse
import com.pelrivex.waktusolat.services.DailyDoaService
import retrofit2.Response

class DailyDoaHelperImpl(
    private val service: DailyDoaService
): DailyDoaHelper {

    override suspend fun getDailyDoaListing(): Response<DailyDoaResponse> {
        return service.getDoaListing()
    }
}
