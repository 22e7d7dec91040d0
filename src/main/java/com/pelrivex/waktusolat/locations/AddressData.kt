/*
 * Holds one parsed address: place names, a display line, and coordinates.
 */
package com.pelrivex.waktusolat.locations

data class AddressData(
    val country: String,
    val state: String,
    val city: String,
    val subLocality: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
)
