// Stand-in for the daily-doa web API (services/DailyDoaService, GET /doa/api/doa): reads doa.tsv, the
// stand-in server's small data file of doas, and answers with them grouped by category.
package com.pelrivex.waktusolat.stub

/**
 * Route (under AppConstants.BASE_DAILY_DOA_URL):
 *  - GET /doa/api/doa -> {"data":[{"category":..,"category_2":..,"list_doa":[{"doa_title":..,"doa_title_2":..,
 *      "arabic":..,"roman":..,"meaning":..,"meaning_2":..}]}]}: the categories in the order they first appear.
 */
class DoaApi(private val server: ApiServer, private val rows: List<List<String>> = load()) {

    val routes = listOf(ApiServer.Route("GET", Regex("/doa/api/doa/?")) { _, _ -> listing() })

    private fun listing(): ApiServer.Reply {
        val s = server::jsonString
        val categories = rows.groupBy { it[0] to it[1] }.entries.joinToString(",") { (category, doas) ->
            val items = doas.joinToString(",") { d ->
                FIELDS.indices.joinToString(",", "{", "}") { i -> "${s(FIELDS[i])}:${s(d[i + 2])}" }
            }
            """{"category":${s(category.first)},"category_2":${s(category.second)},"list_doa":[$items]}"""
        }
        return ApiServer.Reply(200, """{"data":[$categories]}""")
    }

    companion object {
        private val FIELDS = listOf("doa_title", "doa_title_2", "arabic", "roman", "meaning", "meaning_2")

        /** The rows of doa.tsv: category, category_2, then the six fields of a doa, tab-separated. */
        fun load(): List<List<String>> = ApiServer.table("doa.tsv", '\t', 8, hasHeader = true)
    }
}
