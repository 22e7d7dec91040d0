// Stand-in for the media web API (services/MediaService): each year's YouTube playlist of media.tsv
// with its videos, paged by the request as a Laravel paginator pages them.
package com.pelrivex.waktusolat.stub

import com.pelrivex.waktusolat.stub.ApiServer.Reply
import com.pelrivex.waktusolat.stub.ApiServer.Route
import com.sun.net.httpserver.HttpExchange

/**
 * GET /media/api/playlists/{year}?page=N (page from 1, 12 videos a page)
 *  -> {"id":..,"yt_playlist_id":..,"playlist_title":..,"channel_name":..,..,
 *      "videos":{"current_page":N,"data":[{"id":..,"yt_video_id":..,"video_title":..,..}],"last_page":..,"total":..,..}}
 *  unknown year -> 404; bad page -> 400; a page past the last has empty data.
 */
class MediaApi(private val server: ApiServer) {

    class Playlist(val id: Int, val year: String, val ytId: String, val title: String, val channel: String)
    class Video(val id: Int, val year: String, val ytId: String, val title: String, val published: String)

    private val playlists = mutableListOf<Playlist>()
    private val videos = mutableListOf<Video>()

    init {
        load()
    }

    val routes = listOf(
        Route("GET", Regex("/media/api/playlists/([^/]+)/?")) { ex, m -> playlist(ex, m.groupValues[1]) },
    )

    private fun playlist(ex: HttpExchange, year: String): Reply {
        val list = playlists.firstOrNull { it.year == year } ?: return server.error(404, "not_found", "no playlist for $year")
        val page = (server.parseForm(ex.requestURI.rawQuery)["page"] ?: "1").toIntOrNull()
        // A page that is not a number, or is below 1, gets a 400 here, whereas Laravel's paginator
        // falls back to page 1.
        if (page == null || page < 1) return server.error(400, "bad_request", "page must be 1 or more")
        val all = videos.filter { it.year == year }.sortedByDescending { it.published }
        val shown = all.drop((page - 1) * PER_PAGE).take(PER_PAGE)
        val last = maxOf(1, (all.size + PER_PAGE - 1) / PER_PAGE)
        val path = "http://${ex.requestHeaders.getFirst("Host")}/media/api/playlists/$year"
        val s = server::jsonString
        // A page two or more past the last gets a null prev_page_url here, whereas Laravel links
        // the page before it whenever the page is above 1.
        fun url(n: Int) = if (n in 1..last) s("$path?page=$n") else "null"
        val from = if (shown.isEmpty()) "null" else "${(page - 1) * PER_PAGE + 1}"
        val to = if (shown.isEmpty()) "null" else "${(page - 1) * PER_PAGE + shown.size}"
        val data = shown.joinToString(",", "[", "]") { v ->
            val slug = v.title.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')
            """{"id":${v.id},"yt_video_id":${s(v.ytId)},"playlist_id":${s(list.ytId)},"video_title":${s(v.title)},""" +
                """"video_slug":${s(slug)},"video_description":${s(v.title)},"yt_published_at":${s(v.published)},""" +
                """"created_at":${s(v.published)},"updated_at":${s(v.published)}}"""
        }
        val created = "$year-01-01 00:00:00"
        return Reply(200, """{"id":${list.id},"yt_playlist_id":${s(list.ytId)},"channel_id":1,"playlist_title":${s(list.title)},""" +
            """"playlist_description":${s(list.title)},"playlist_slug":${s("video-$year")},"cron_updated_at":${s(created)},""" +
            """"cron_frequency":"daily","playlist_genre":"religious","playlist_status":1,""" +
            """"featured_img":${s("https://i.ytimg.com/vi/${all.firstOrNull()?.ytId ?: ""}/sddefault.jpg")},""" +
            """"created_at":${s(created)},"updated_at":${s(created)},"channel_name":${s(list.channel)},""" +
            """"videos":{"current_page":$page,"data":$data,"first_page_url":${url(1)},"from":$from,"last_page":$last,""" +
            """"last_page_url":${url(last)},"next_page_url":${url(page + 1)},"path":${s(path)},"per_page":$PER_PAGE,""" +
            """"prev_page_url":${url(page - 1)},"to":$to,"total":${all.size}}}""")
    }

    private fun load() {
        for (f in ApiServer.table("media.tsv", '\t', 5)) {
            when (f[0]) {
                "playlist" -> playlists += Playlist(playlists.size + 1, f[1], f[2], f[3], f[4])
                "video" -> videos += Video(videos.size + 1, f[1], f[2], f[3], f[4])
                else -> error("media.tsv: a line starts with playlist or video: ${f.joinToString("\t")}")
            }
        }
    }

    companion object {
        const val PER_PAGE = 12
    }
}
