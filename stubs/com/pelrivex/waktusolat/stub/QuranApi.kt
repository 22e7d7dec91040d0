// Stand-in for the Quran web API that services/QuranService calls (under AppConstants.BASE_RAUDHAH_URL):
// every surah and juz listed, the verses and translations of the few surahs that quran.json holds, and
// the verses' recitations.
package com.pelrivex.waktusolat.stub

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import kotlin.math.PI
import kotlin.math.sin

/**
 * Routes (the app's base URL path "/raudhah"); each asks for an Authorization header holding a token
 * that /auth issued (missing or unknown -> 401):
 *  - GET api/v1/surahs -> {"data":{"latest_changelog":..,"surahs":[{"id","name","arabic_name","total_of_verse","meaning","meaning_bm"}]}}
 *  - GET api/v1/surahs/{id}?language_id=1|2 -> {"data":{surah fields,"verses":[verse]}}; a surah whose verses
 *    quran.json does not hold -> 404
 *  - GET api/v1/juzs -> {"data":{"latest_changelog":..,"juzs":[{"id","juz_number","start_surah",..}]}}
 *  - GET api/v1/juzs/{id}?language_id=1|2 -> {"data":{juz fields,"verses":[verse of each surah it holds]}};
 *    a juz whose verses quran.json does not hold -> 404
 *    verse = {"sentence_number","text","translations":[{"language_name","language_code","language_id","text"}],
 *    "mp3":[{"id","surah_id","verse_id","reciter_id","file_name": recitation URL}]}; other language_id -> 400
 *  - GET audio/{surah}/{verse}.wav: the verse's recitation, a short tone (no token, as a media file).
 */
class QuranApi(private val server: ApiServer, private val data: JsonObject = load()) {

    val routes = listOf(
        ApiServer.Route("GET", Regex("/raudhah/api/v1/surahs/?")) { ex, _ -> server.authorized(ex) { surahs() } },
        ApiServer.Route("GET", Regex("/raudhah/api/v1/surahs/([^/]+)/?")) { ex, m -> server.authorized(ex) { surah(ex, m.groupValues[1]) } },
        ApiServer.Route("GET", Regex("/raudhah/api/v1/juzs/?")) { ex, _ -> server.authorized(ex) { juzs() } },
        ApiServer.Route("GET", Regex("/raudhah/api/v1/juzs/([^/]+)/?")) { ex, m -> server.authorized(ex) { juz(ex, m.groupValues[1]) } },
        ApiServer.Route("GET", Regex("/raudhah/audio/(\\d+)/(\\d+)\\.wav")) { _, m -> audio(m.groupValues[1].toInt(), m.groupValues[2].toInt()) },
    )

    private val surahList get() = data.getAsJsonArray("surahs").map { it.asJsonObject }
    private val juzList get() = data.getAsJsonArray("juzs").map { it.asJsonObject }
    /** Every surah's name and number of verses, in order. */
    private val index get() = data.getAsJsonArray("index").map { it.asJsonArray }

    private fun changelog() = "\"latest_changelog\":${str(data, "latest_changelog")},\"latest_changelog_date\":${str(data, "latest_changelog_date")}"

    /** Surah [id]'s fields: its name and verse count from the index, the rest from its entry where quran.json holds one. */
    private fun surahFields(id: Int): String {
        val s = surahList.firstOrNull { it["id"].asInt == id }
        fun detail(key: String) = server.jsonString(s?.get(key)?.asString ?: "")
        return "\"id\":$id,\"name\":${server.jsonString(index[id - 1][0].asString)},\"arabic_name\":${detail("arabic_name")}," +
            "\"total_of_verse\":${index[id - 1][1]},\"meaning\":${detail("meaning")},\"meaning_bm\":${detail("meaning_bm")}"
    }

    /** Juz [n]'s fields, from its bounds (first surah and verse, last surah and verse). */
    private fun juzFields(n: Int): String {
        val (startSurah, startVerse, endSurah, endVerse) = data.getAsJsonArray("juz_bounds")[n - 1].asJsonArray.map { it.asInt }
        return "\"id\":$n,\"juz_number\":$n,\"start_surah\":${server.jsonString(index[startSurah - 1][0].asString)},\"start_verse\":$startVerse," +
            "\"end_surah\":${server.jsonString(index[endSurah - 1][0].asString)},\"end_verse\":$endVerse,\"created_at\":\"2024-01-01 00:00:00\""
    }

    private fun surahs() = ApiServer.Reply(200, "{\"data\":{${changelog()},\"surahs\":[${(1..index.size).joinToString(",") { "{${surahFields(it)}}" }}]}}")

    private fun juzs() = ApiServer.Reply(200, "{\"data\":{${changelog()},\"juzs\":[${(1..30).joinToString(",") { "{${juzFields(it)}}" }}]}}")

    private fun surah(ex: HttpExchange, id: String): ApiServer.Reply {
        val language = language(ex) ?: return languageError()
        val surah = surahList.firstOrNull { it["id"].asString == id } ?: return server.error(404, "not_found", "no verses held for surah $id")
        return ApiServer.Reply(200, "{\"data\":{${changelog()},${surahFields(surah["id"].asInt)},\"verses\":[${verses(ex, surah, language)}]}}")
    }

    private fun juz(ex: HttpExchange, id: String): ApiServer.Reply {
        val language = language(ex) ?: return languageError()
        val juz = juzList.firstOrNull { it["juz_number"].asString == id } ?: return server.error(404, "not_found", "no verses held for juz $id")
        val surahs = juz.getAsJsonArray("surahs").map { n -> surahList.first { it["id"] == n } }
        return ApiServer.Reply(200, "{\"data\":{${changelog()},${juzFields(juz["juz_number"].asInt)},\"verses\":[${surahs.joinToString(",") { verses(ex, it, language) }}]}}")
    }

    /** The language that language_id (1 Malay, 2 English) names, or null. */
    private fun language(ex: HttpExchange): JsonObject? {
        val id = server.parseForm(ex.requestURI.rawQuery)["language_id"]
        return data.getAsJsonArray("languages").map { it.asJsonObject }.firstOrNull { it["id"].asString == id }
    }

    private fun languageError() = server.error(400, "bad_request", "language_id must be 1 (Malay) or 2 (English)")

    private fun verses(ex: HttpExchange, surah: JsonObject, language: JsonObject): String {
        val host = "http://" + ex.requestHeaders.getFirst("Host")
        val surahId = surah["id"].asInt
        return surah.getAsJsonArray("verses").mapIndexed { i, v ->
            val verse = v.asJsonObject
            val n = i + 1
            val translation = "{\"language_name\":${str(language, "name")},\"language_code\":${str(language, "code")}," +
                "\"language_id\":${language["id"]},\"text\":${str(verse, language["code"].asString)}}"
            val mp3 = "{\"id\":${surahId * 1000 + n},\"surah_id\":$surahId,\"verse_id\":$n,\"reciter_id\":1," +
                "\"file_name\":${server.jsonString("$host/raudhah/audio/$surahId/$n.wav")}}"
            "{\"sentence_number\":\"$n\",\"text\":${str(verse, "ar")},\"translations\":[$translation],\"mp3\":[$mp3]}"
        }.joinToString(",")
    }

    /** A verse's recitation: half a second of a tone whose pitch rises with the verse, as 16-bit mono WAV. */
    private fun audio(surahId: Int, verse: Int): ApiServer.Reply {
        val surah = surahList.firstOrNull { it["id"].asInt == surahId }
        if (surah == null || verse !in 1..surah.getAsJsonArray("verses").size()) {
            return server.error(404, "not_found", "no recitation for $surahId:$verse")
        }
        val rate = 8000
        val samples = rate / 2
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).apply {
            fun le(v: Int, size: Int) = repeat(size) { writeByte(v shr (8 * it)) }
            writeBytes("RIFF"); le(36 + samples * 2, 4); writeBytes("WAVEfmt "); le(16, 4); le(1, 2); le(1, 2)
            le(rate, 4); le(rate * 2, 4); le(2, 2); le(16, 2); writeBytes("data"); le(samples * 2, 4)
            val pitch = 330.0 + 40 * verse
            for (t in 0 until samples) le((8000 * sin(2 * PI * pitch * t / rate)).toInt(), 2)
        }
        return ApiServer.Reply(200, "", bytes.toByteArray(), "audio/wav")
    }

    private fun str(o: JsonObject, key: String) = server.jsonString(o[key].asString)

    companion object {
        fun load(): JsonObject = QuranApi::class.java.getResourceAsStream("/com/pelrivex/waktusolat/stub/quran.json")!!
            .reader(Charsets.UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    }
}
