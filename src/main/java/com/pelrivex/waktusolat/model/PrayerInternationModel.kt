package com.pelrivex.waktusolat.model

/**
 * One international prayer: its AppConstants name, time "HH:mm" and date "dd-MM-yyyy".
 */
data class PrayerInternationModel(
    val name: String,
    val time: String,
    val date: String
)
