// Stand-in for the tazkirah web API of services/TazkirahService (under AppConstants.BASE_TAZKIRAH_URL):
// the tazkirahs of tazkirah.tsv, newest first, paged.
package com.pelrivex.waktusolat.stub

import com.pelrivex.waktusolat.stub.ApiServer.Reply
import com.pelrivex.waktusolat.stub.ApiServer.Route

/**
 * GET /tazkirah/api/v1/tazkirahs?page=N (page from 1, default 1; PER_PAGE a page)
 *  -> {"data":[{"id":..,"title":..,"description":..,"created_at":..}],"meta":{"pagination":{"total":..,
 *      "count":..,"per_page":..,"current_page":..,"total_pages":..}}}; a page past the last has no data;
 *  a bad page -> 400.
 */
class TazkirahApi(private val server: ApiServer) {

    class Tazkirah(val id: Int, val createdAt: String, val title: String, val description: String)

    private val tazkirahs: List<Tazkirah> = ApiServer.table("tazkirah.tsv", '\t', 4)
        .map { f -> Tazkirah(f[0].toInt(), f[1], f[2], f[3].replace("\\n", "\r\n")) }.sortedByDescending { it.createdAt }

    val routes = listOf(
        Route("GET", Regex("/tazkirah/api/v1/tazkirahs/?")) { ex, _ -> page(server.parseForm(ex.requestURI.rawQuery)["page"] ?: "1") },
    )

    private fun page(pageText: String): Reply {
        val page = pageText.toIntOrNull()
        if (page == null || page < 1) return server.error(400, "bad_request", "page must be 1 or more")
        val items = tazkirahs.drop((page - 1) * PER_PAGE).take(PER_PAGE)
        val s = server::jsonString
        val data = items.joinToString(",", "[", "]") {
            """{"id":${it.id},"title":${s(it.title)},"description":${s(it.description)},"created_at":${s(it.createdAt)}}"""
        }
        val pages = (tazkirahs.size + PER_PAGE - 1) / PER_PAGE
        return Reply(200, """{"data":$data,"meta":{"pagination":{"total":${tazkirahs.size},"count":${items.size},""" +
            """"per_page":$PER_PAGE,"current_page":$page,"total_pages":$pages}}}""")
    }

    companion object {
        const val PER_PAGE = 3
    }
}
