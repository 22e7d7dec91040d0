/*
 * Moshi envelope whose single data field holds one JuzDetails, read and written by
 * JuzModelJsonAdapter.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JuzModel(
	val data: JuzDetails
)
