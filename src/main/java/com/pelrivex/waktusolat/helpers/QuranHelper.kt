/*
 * Contract for the suspend calls that load QuranSurahModel and QuranJuzModel, and the verses of
 * one surah or juz for a language id.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.model.JuzModel
import com.pelrivex.waktusolat.model.QuranJuzModel
import com.pelrivex.waktusolat.model.QuranSurahModel
import com.pelrivex.waktusolat.model.SurahModel

interface QuranHelper {
    suspend fun getSurahVerses(surahId:Int,languageId:Int): SurahModel
    suspend fun getJuzVerses(surahId:Int,languageId:Int): JuzModel
    suspend fun getSurah(): QuranSurahModel
    suspend fun getJuz(): QuranJuzModel
}
