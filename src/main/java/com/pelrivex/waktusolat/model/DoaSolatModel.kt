/*
 * Wraps the DoaSolatData entries under one data key, with a Moshi-generated adapter.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DoaSolatModel(val data: List<DoaSolatData>)
