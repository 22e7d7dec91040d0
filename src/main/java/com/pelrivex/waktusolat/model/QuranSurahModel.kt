package com.pelrivex.waktusolat.model

/**
 * The surah list; data has no default, so JSON without "data" fails to parse.
 */
data class QuranSurahModel(
    val data: SurahDetails
)
