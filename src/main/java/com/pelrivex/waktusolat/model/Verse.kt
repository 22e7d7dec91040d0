/*
 * One verse with translations and audio files that default to empty lists; isMediaPlay is its only
 * var, starting false.
 */
package com.pelrivex.waktusolat.model

data class Verse(
    val sentence_number: String,
    val text: String,
    val translations: List<VerseTranslation> = emptyList(),
    val mp3: List<VerseAudio> = emptyList(),
    var isMediaPlay : Boolean = false
)
