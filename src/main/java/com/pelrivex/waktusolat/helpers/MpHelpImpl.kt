/*
 * Passes zon, tahun and bulan unchanged to MediaPrimaService. Any exception from the service
 * reaches the coroutine caller without being caught.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.model.MediaPrimaResponse
import com.pelrivex.waktusolat.services.MediaPrimaService

class MpHelpImpl(private val service: MediaPrimaService) : MpHelper {

    override suspend fun getPrayerTimes(
        zon: String,
        tahun: Int,
        bulan: Int
    ): MediaPrimaResponse {
        return service.getPrayerTimes(zon, tahun, bulan)
    }
}
