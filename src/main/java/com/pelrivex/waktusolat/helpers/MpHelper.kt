/*
 * Suspending contract for fetching prayer times by zon, tahun and bulan.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.model.MediaPrimaResponse

interface MpHelper {

    suspend fun getPrayerTimes(zon: String, tahun: Int, bulan: Int): MediaPrimaResponse

}
