package com.pelrivex.waktusolat.repo

import com.pelrivex.waktusolat.helpers.MediaHelper

/**
 * Each method forwards to the same-named MediaHelper call.
 */
class MediaRepo(private val helper: MediaHelper) {
    suspend fun getChannel2020() = helper.getChannel2020()
    suspend fun getChannel2021() = helper.getChannel2021()
    suspend fun getChannel2022() = helper.getChannel2022()
}
