/*
 * Marked for a Moshi adapter, it holds the ImportantIslamicDatesData list under data.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImportantIslamicDates (
    val data : List<ImportantIslamicDatesData>
)
