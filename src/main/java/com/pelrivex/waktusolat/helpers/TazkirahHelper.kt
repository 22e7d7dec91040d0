/*
 * Returns one tazkirah page as a raw Retrofit Response for callers to inspect.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.model.TazkirahResponse
import retrofit2.Response

interface TazkirahHelper {
    suspend fun getTazkirah(page:Int): Response<TazkirahResponse>
}
