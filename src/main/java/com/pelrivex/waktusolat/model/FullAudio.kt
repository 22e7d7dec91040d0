/*
 * Carries an audio entry's id, its surah and reciter ids, and its file name.
 */
package com.pelrivex.waktusolat.model

data class FullAudio(
    val id: Int,
    val surah_id: Int,
    val reciter_id: Int,
    val file_name: String
)
