package com.pelrivex.waktusolat.repo

import com.pelrivex.waktusolat.helpers.MpHelper

/**
 * Forwards to MpHelper; zon, tahun and bulan are passed on unchanged.
 */
class MpRepo(private val helper: MpHelper) {
    suspend fun getPrayerTimes(zon: String, tahun: Int, bulan: Int) =
        helper.getPrayerTimes(zon, tahun, bulan)
}
