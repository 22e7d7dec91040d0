/*
 * Bundles reverse-geocode request inputs: an untyped location, a language defaulting to "en" and a
 * radius defaulting to 10.
 */
package com.pelrivex.waktusolat.models

data class HuaweiReverseGeocodeParams(
    val location: Any,
    val language: String ="en",
    val radius: Int = 10
)
