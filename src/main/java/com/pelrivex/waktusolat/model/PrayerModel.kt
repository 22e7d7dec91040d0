/*
 * Holds name, time, date and code strings. Unlike a data class, its equality is by identity.
 */
package com.pelrivex.waktusolat.model

class PrayerModel(name: String, time: String, date:String, code: String) {
    val name: String
    val time: String
    val date: String
    val code: String

    init {
        this.name = name
        this.time = time
        this.code = code
        this.date = date
    }
}
