package com.pelrivex.waktusolat.model

/**
 * The juz list; data has no default, so JSON without "data" fails to parse.
 */
data class QuranJuzModel(
    val data: JuzDetail
)
