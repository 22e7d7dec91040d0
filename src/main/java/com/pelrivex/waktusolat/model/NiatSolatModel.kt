/*
 * Moshi codegen generates the adapter for this wrapper around the data list.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NiatSolatModel(
    val data: List<NiatSolatData>
)
