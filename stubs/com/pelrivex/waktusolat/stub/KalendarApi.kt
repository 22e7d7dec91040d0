// Stand-in for the Islamic-calendar web API (services/KalendarIslamService, GET /kalendar/api/kalendar):
// reads kalendar.csv, the stand-in server's small data file of important Hijri days, and finds their
// Gregorian dates in each year with the Umm al-Qura calendar (as SolatTimetable dates its days).
package com.pelrivex.waktusolat.stub

import java.time.LocalDate

/**
 * Route (under AppConstants.BASE_KALENDAR_URL):
 *  - GET /kalendar/api/kalendar -> {"data":[{"year":"2026","islamic_year":"1447/1448","dates":[{"title":..,
 *      "title_english":..,"date":"16 Januari 2026","hijri_date":"27 Rejab 1447"},...]},...]}: the years
 *      [YEARS], each with its important days in date order (a Hijri day can fall twice in one year).
 */
class KalendarApi(private val server: ApiServer, private val days: List<List<String>> = load()) {

    val routes = listOf(ApiServer.Route("GET", Regex("/kalendar/api/kalendar/?")) { _, _ -> listing() })

    private fun listing(): ApiServer.Reply {
        val s = server::jsonString
        val years = YEARS.joinToString(",") { year ->
            var date = LocalDate.of(year, 1, 1)
            val hijriYears = sortedSetOf<String>()
            val dates = ArrayList<String>()
            while (date.year == year) {
                val (hy, hm, hd) = SolatTimetable.hijri(year, date.monthValue, date.dayOfMonth).split("-").map { it.toInt() }
                hijriYears += hy.toString()
                days.filter { it[0].toInt() == hm && it[1].toInt() == hd }.forEach { d ->
                    dates += """{"title":${s(d[2])},"title_english":${s(d[3])},""" +
                        """"date":${s("${date.dayOfMonth} ${MONTHS[date.monthValue - 1]} $year")},""" +
                        """"hijri_date":${s("$hd ${HIJRI_MONTHS[hm - 1]} $hy")}}"""
                }
                date = date.plusDays(1)
            }
            """{"year":"$year","islamic_year":${s(hijriYears.joinToString("/"))},"dates":[${dates.joinToString(",")}]}"""
        }
        return ApiServer.Reply(200, """{"data":[$years]}""")
    }

    companion object {
        /** The years the calendar screen steps through (KalendarIslamFragment greys its arrows at 2023 and 2032). */
        val YEARS = 2023..2032

        /** Malay month names: the app reads the date's month in Malay (adapters/KalenderIslamAdapter). */
        private val MONTHS = listOf("Januari", "Februari", "Mac", "April", "Mei", "Jun", "Julai", "Ogos",
            "September", "Oktober", "November", "Disember")
        private val HIJRI_MONTHS = listOf("Muharram", "Safar", "Rabiulawal", "Rabiulakhir", "Jamadilawal",
            "Jamadilakhir", "Rejab", "Syaaban", "Ramadan", "Syawal", "Zulkaedah", "Zulhijjah")

        /** The rows of kalendar.csv: Hijri month, Hijri day, title, English title. */
        fun load(): List<List<String>> = ApiServer.table("kalendar.csv", ',', 4, hasHeader = true)
    }
}
