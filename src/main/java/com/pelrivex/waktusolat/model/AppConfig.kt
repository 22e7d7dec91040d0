package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonClass

/**
 * Moshi reads this through AppConfigJsonAdapter, which requires "config".
 */
@JsonClass(generateAdapter = true)
data class AppConfig(
    val config: Config
)
