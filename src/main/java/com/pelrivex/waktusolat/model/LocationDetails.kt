/*
 * Pairs an Android Location with latitude and longitude kept as plain doubles.
 */
package com.pelrivex.waktusolat.model

import android.location.Location

data class LocationDetails(
    val location: Location,
    val latitude: Double,
    val longitude: Double
)
