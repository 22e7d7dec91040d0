/*
 * Fulfils NurHelper by forwarding the page number to NurService unchanged.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.services.NurService

class NurHelperImpl(private val service:NurService):NurHelper{
    override suspend fun getNurListing(page: Int) = service.getNurListing(page)
}
