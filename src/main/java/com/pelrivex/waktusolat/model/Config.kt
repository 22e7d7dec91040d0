/*
 * Plain immutable configuration values; only campaign has a default, an empty list, so every other
 * field must be supplied.
 */
package com.pelrivex.waktusolat.model

data class Config(
    val campaign: List<Campaign> = emptyList(),
    val campaign_skin_enabled: Boolean,
    val custom_interstitial: Boolean,
    val day_ends: String,
    val night_ends: String,
    val hijri_offset: Int,
    val live_start: String,
    val live_ends: String
)
