package com.pelrivex.waktusolat.db

import androidx.room.Entity
import androidx.room.Index

/**
 * Keyed by date alone, so only one row per date, whatever the city or code.
 */
@Entity(tableName = "prayer", indices = [Index("date")], primaryKeys = ["date"])
data class PrayerTime (
    val date: String,
    val imsak: String,
    val subuh: String,
    val syuruk: String,
    var dhuha: String,
    val zohor: String,
    val asar: String,
    val maghrib: String,
    val isyak: String,
    val city: String,
    val country: String,
    val code: String,
    val hijri: String
){
    var ids: Int = 0
}
