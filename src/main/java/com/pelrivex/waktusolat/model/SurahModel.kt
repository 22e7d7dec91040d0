/*
 * Moshi-generated wrapper around a single Details object under the data key.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SurahModel(
        val data: Details
)
