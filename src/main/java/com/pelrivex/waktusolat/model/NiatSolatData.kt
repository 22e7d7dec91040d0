/*
 * Holds one entry of two Arabic passages, each with Malay and English headings and translations;
 * only the English translations and second-passage headings may be null.
 */
package com.pelrivex.waktusolat.model

data class NiatSolatData(
    val title_malay: String,
    val title_english: String,
    val arabic_text_1: String,
    val head_text_1_malay: String,
    val head_text_1_english: String,
    val malay_translation_1: String,
    val english_translation_1: String?,
    val arabic_text_2: String,
    val head_text_2_malay: String?,
    val head_text_2_english: String?,
    val malay_translation_2: String,
    val english_translation_2: String?
)
