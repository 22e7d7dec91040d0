/*
 * Room entity holding one day's prayer times as plain strings; the date property is saved in the
 * jakoid column, which is the primary key, so each date value maps to one row.
 */
package com.pelrivex.waktusolat.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

@Entity(tableName = "prayertimemodel", indices = [Index("jakoid")], primaryKeys = ["jakoid"])
data class PrayerTime (
    @ColumnInfo(name = "jakoid") val date: String,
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
    /**
     * Declared in the body, so data-class equals, hashCode, copy and toString ignore it.
     */
    var ids: Int = 0
}
