package com.pelrivex.waktusolat.repo

import com.pelrivex.waktusolat.helpers.TazkirahHelper

/**
 * Returns the raw Retrofit Response for the requested page from TazkirahHelper.
 */
class TazkirahRepo(private val helper: TazkirahHelper) {
    suspend fun getTazkirahList(page: Int) = helper.getTazkirah(page)
}
