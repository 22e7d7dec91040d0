/*
 * Links one audio file name to a juz and a reciter by their ids.
 */
package com.pelrivex.waktusolat.model

data class JuzAudio(
    val id: Int,
    val juz_id: Int,
    val reciter_id: Int,
    val file_name: String
)
