package com.pelrivex.waktusolat.repo

import com.pelrivex.waktusolat.helpers.NurHelper

/**
 * Forwards the page number to NurHelper unchanged.
 */
class NurRepo(private val helper: NurHelper) {
    suspend fun getNurListing(page: Int) = helper.getNurListing(page)
}
