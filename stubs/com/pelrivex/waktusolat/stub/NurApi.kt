// Stand-in for the Nur articles web API (a WordPress site's REST listing, services/NurService):
// the posts of nur.tsv, newest first, paged by the request as WordPress pages them.
package com.pelrivex.waktusolat.stub

import com.pelrivex.waktusolat.stub.ApiServer.Reply
import com.pelrivex.waktusolat.stub.ApiServer.Route
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * GET /nur/wp-json/wp/v2/posts?page=N&per_page=M (page from 1, per_page 1..100, default 10)
 *  -> [{"id":..,"date":"yyyy-MM-ddTHH:mm:ss",..,"title":{"rendered":..},"excerpt":{..},..}, ...]
 *  a page past the last -> 400 rest_post_invalid_page_number; a bad page or per_page -> 400.
 */
class NurApi(private val server: ApiServer) {

    class Post(val id: Long, val date: LocalDateTime, val slug: String, val title: String, val excerpt: String)

    /** Newest first, as WordPress lists posts by default. */
    private val posts: List<Post> = load().sortedByDescending { it.date }

    private val format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")

    val routes = listOf(
        Route("GET", Regex("/nur/wp-json/wp/v2/posts/?")) { ex, _ -> page(server.parseForm(ex.requestURI.rawQuery)) },
    )

    private fun page(query: Map<String, String>): Reply {
        val page = (query["page"] ?: "1").toIntOrNull()
        val perPage = (query["per_page"] ?: "10").toIntOrNull()
        if (page == null || page < 1) return server.error(400, "rest_invalid_param", "page must be 1 or more")
        if (perPage == null || perPage !in 1..100) return server.error(400, "rest_invalid_param", "per_page must be 1..100")
        val pages = (posts.size + perPage - 1) / perPage
        if (page > pages) {
            return server.error(400, "rest_post_invalid_page_number", "page $page is larger than the number of pages ($pages)")
        }
        return Reply(200, posts.drop((page - 1) * perPage).take(perPage).joinToString(",", "[", "]") { json(it) })
    }

    private fun json(p: Post): String {
        val s = server::jsonString
        val date = format.format(p.date)
        // The site's clock is Malaysian time (UTC+8).
        val gmt = format.format(p.date.minusHours(8))
        val link = "https://nur.example/${p.slug}/"
        val excerpt = "<p>${p.excerpt}</p>\n"
        return """{"id":${p.id},"date":${s(date)},"date_gmt":${s(gmt)},"guid":{"rendered":${s("https://nur.example/?p=${p.id}")}},""" +
            """"modified":${s(date)},"modified_gmt":${s(gmt)},"slug":${s(p.slug)},"status":"publish","type":"post",""" +
            """"link":${s(link)},"title":{"rendered":${s(p.title)}},"content":{"rendered":${s(excerpt)},"protected":false},""" +
            """"excerpt":{"rendered":${s(excerpt)},"protected":false},"author":1,"featured_media":${p.id + 1000},""" +
            """"jetpack_featured_media_url":${s("https://nur.example/wp-content/uploads/${p.slug}.jpg")}}"""
    }

    private fun load(): List<Post> =
        ApiServer.table("nur.tsv", '\t', 5).map { f -> Post(f[0].toLong(), LocalDateTime.parse(f[1]), f[2], f[3], f[4]) }
}
