/*
 * Suspending contract for fetching three media channel listings, each returned as a MediaResponse.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.model.MediaResponse

interface MediaHelper {

    suspend fun getChannel2021(): MediaResponse

    suspend fun getChannel2022(): MediaResponse

    suspend fun getChannel2020(): MediaResponse
}
