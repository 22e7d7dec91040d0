package com.pelrivex.waktusolat.repo

import com.pelrivex.waktusolat.helpers.QuranHelper

/**
 * Forwards each call to QuranHelper; results and exceptions reach the caller unchanged.
 */
class QuranRepo(private val helper: QuranHelper) {
    suspend fun getSurahVerses(surahId: Int, languageId: Int) = helper.getSurahVerses(surahId, languageId)
    suspend fun getJuzVerses(surahId: Int, languageId: Int) = helper.getJuzVerses(surahId, languageId)
    suspend fun getSurah() = helper.getSurah()
    suspend fun getJuz() = helper.getJuz()
}
