/*
 * Groups one year and its islamic_year string with the IslamicDates entries for it.
 */
package com.pelrivex.waktusolat.model

data class ImportantIslamicDatesData (
    val year : String,
    val islamic_year : String,
    val dates : List<IslamicDates>
)
