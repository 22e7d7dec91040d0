/*
 * Ties one audio file name to a surah, a verse and a reciter by their integer ids.
 */
package com.pelrivex.waktusolat.model

data class VerseAudio(
    val id: Int,
    val surah_id: Int,
    val verse_id: Int,
    val reciter_id: Int,
    val file_name: String
)
