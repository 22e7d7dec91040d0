package com.pelrivex.waktusolat.model

/**
 * The greeting cards offered for sharing.
 */
data class SalamKads(
    val photos: List<Photo>
)
