/*
 * Holds one year's label together with its list of Islamic dates.
 */
package com.pelrivex.waktusolat.model

data class Data(
    val year: String,
    val dates: List<IslamicDates>
)
