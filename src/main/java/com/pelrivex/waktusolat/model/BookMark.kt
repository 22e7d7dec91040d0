/*
 * Four text fields for a saved sentence: number, text, translations and mp3.
 */
package com.pelrivex.waktusolat.model

data class BookMark(
	val sentence_number: String,
	val text: String,
	val translations: String,
	val mp3: String
)
