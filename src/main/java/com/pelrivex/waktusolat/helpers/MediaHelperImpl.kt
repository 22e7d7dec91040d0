/*
 * Forwards each channel request to MediaService unchanged. It adds no caching or error handling,
 * so any network or parsing exception from the service reaches the caller.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.model.MediaResponse
import com.pelrivex.waktusolat.services.MediaService

class MediaHelperImpl(private val service: MediaService) : MediaHelper {

    override suspend fun getChannel2021(): MediaResponse {
        return service.getChannel2021()
    }

    override suspend fun getChannel2022(): MediaResponse {
        return service.getChannel2022()
    }

    override suspend fun getChannel2020(): MediaResponse {
        return service.getChannel2020()
    }
}
