package com.pelrivex.waktusolat.model

/**
 * A point in degrees, latitude first.
 */
data class LatLng(
    val latitude: Double,
    val longitude: Double
)
