/*
 * Holds one translation of a verse's text, tagged with its language.
 */
package com.pelrivex.waktusolat.model

data class VerseTranslation(
    val language_name: String,
    val language_code: String,
    val language_id: Int,
    val text: String
)
