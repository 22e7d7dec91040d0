/*
 * Holds a surah's id, two names, verse count and two meaning strings.
 */
package com.pelrivex.waktusolat.model

data class Surahs(
    val id: Int,
    val name: String,
    val arabic_name: String,
    val total_of_verse: Int,
    val meaning: String,
    val meaning_bm: String
)
