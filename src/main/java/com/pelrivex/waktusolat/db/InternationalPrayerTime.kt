/*
 * Room entity holding one day's six listed times for a country, found by date. An ids of 0 makes
 * Room generate the key.
 */
package com.pelrivex.waktusolat.db

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
data class InternationalPrayerTime(val date: String, val fajr: String, val sunrise: String, val dhuhr: String, val asr: String, val maghrib: String, val isha: String, val country: String) {
    @PrimaryKey(autoGenerate = true)
    var ids: Int = 0
}
