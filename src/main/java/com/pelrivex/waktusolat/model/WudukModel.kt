/*
 * Wraps the list of entries under a JSON "data" key, with a Moshi-generated adapter.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WudukModel(
    val data: List<WudukData>
)
