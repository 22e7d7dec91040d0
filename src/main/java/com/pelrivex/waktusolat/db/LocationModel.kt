/*
 * Room entity for a saved place. lat and lon are mutable and default to 0.0 when omitted.
 */
package com.pelrivex.waktusolat.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity data class LocationModel(@PrimaryKey(autoGenerate = true) val ids: Int = 0, val country: String, val city: String, val state: String, val code: String, var lat: Double = 0.0, var lon: Double = 0.0)
