/*
 * Immutable record of one juz: its number plus the surah and verse where it starts and ends.
 */
package com.pelrivex.waktusolat.model

data class Juzs(
    val id: Int,
    val juz_number: Int,
    val start_surah: String,
    val start_verse: Int,
    val end_surah: String,
    val end_verse: Int,
    val created_at: String
)
