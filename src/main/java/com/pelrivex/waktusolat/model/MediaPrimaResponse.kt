/*
 * Moshi response holding a list of Solat entries.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonClass

/**
 * With the generated adapter, a missing solat key leaves the default empty list.
 */
@JsonClass(generateAdapter = true)
data class MediaPrimaResponse(
    val solat: List<Solat> = emptyList()
)
