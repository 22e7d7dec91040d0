/*
 * Contract for fetching one page of NurModel items, suspending until done.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.model.NurModel

interface NurHelper {
    suspend fun getNurListing(page:Int): List<NurModel>
}
