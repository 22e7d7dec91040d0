/*
 * Fulfils QuranHelper by forwarding each call and its arguments to QuranService in the same order,
 * with no caching, mapping or error handling, so service exceptions reach the caller.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.services.QuranService

class QuranHelperImpl(private val service: QuranService):QuranHelper {
    override suspend fun getSurahVerses(surahId: Int, languageId: Int) = service.getSurahVerses(surahId,languageId)
    override suspend fun getJuzVerses(surahId: Int, languageId: Int) = service.getJuzVerses(surahId, languageId)
    override suspend fun getSurah() = service.getSurah()
    override suspend fun getJuz() = service.getJuz()
}
