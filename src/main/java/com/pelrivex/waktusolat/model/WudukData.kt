/*
 * One entry with titles, Arabic text and translations; only the two extra-text fields accept null.
 */
package com.pelrivex.waktusolat.model

data class WudukData(
    val title_malay: String,
    val title_english: String,
    val arabic_text: String,
    val malay_translation: String,
    val english_translation: String,
    val malay_extra_text: String?,
    val english_extra_text: String?
)
