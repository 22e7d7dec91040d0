package com.pelrivex.waktusolat.model

/**
 * One day of a zone's timetable. date is the two-digit day of the month ("05"), which callers
 * extend to "dd-MM-yyyy"; times are "HH:mm". iswak is the Isyak time.
 */
data class Solat(
    val date: String,
    val imsak: String,
    val subuh: String,
    val syuruk: String,
    val zohor: String,
    val asar: String,
    val maghrib: String,
    val iswak: String,
    val hijrah_date: String
)
