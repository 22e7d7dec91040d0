/*
 * An immutable pair of a name and a time, both kept as strings.
 */
package com.pelrivex.waktusolat.model

data class PrayerItemModel(val name : String, val time : String)
