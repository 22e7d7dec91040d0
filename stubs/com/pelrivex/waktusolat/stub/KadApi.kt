// Stand-in for the Salam Kad web API that services/KadService calls (under AppConstants.BASE_KAD_URL):
// the greeting cards of kad.tsv, each with its picture and icon, plain PNGs in the card's colour.
package com.pelrivex.waktusolat.stub

import com.pelrivex.waktusolat.stub.ApiServer.Reply
import com.pelrivex.waktusolat.stub.ApiServer.Route
import com.sun.net.httpserver.HttpExchange
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * Routes (the app's base URL path "/kad"):
 *  - GET api/kads -> {"photos":[{"title":..,"iconurl":..,"imageurl":..}]}, the URLs on this server's host
 *  - GET images/{id}.png (600x400) and icons/{id}.png (96x96): the card's PNG; unknown id -> 404
 */
class KadApi(private val server: ApiServer) {

    class Card(val id: String, val title: String, val colour: Int)

    private val cards: List<Card> = load()

    val routes = listOf(
        Route("GET", Regex("/kad/api/kads/?")) { ex, _ -> kads(ex) },
        Route("GET", Regex("/kad/images/([^/]+)\\.png")) { _, m -> png(m.groupValues[1], 600, 400) },
        Route("GET", Regex("/kad/icons/([^/]+)\\.png")) { _, m -> png(m.groupValues[1], 96, 96) },
    )

    private fun kads(ex: HttpExchange): Reply {
        val base = "http://${ex.requestHeaders.getFirst("Host")}/kad"
        val s = server::jsonString
        return Reply(200, cards.joinToString(",", """{"photos":[""", "]}") { c ->
            """{"title":${s(c.title)},"iconurl":${s("$base/icons/${c.id}.png")},"imageurl":${s("$base/images/${c.id}.png")}}"""
        })
    }

    private fun png(id: String, width: Int, height: Int): Reply {
        val card = cards.firstOrNull { it.id == id } ?: return server.error(404, "not_found", "no card $id")
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until height) for (x in 0 until width) image.setRGB(x, y, card.colour)
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        return Reply(200, "", bytes, "image/png")
    }

    private fun load(): List<Card> = ApiServer.table("kad.tsv", '\t', 3).map { f -> Card(f[0], f[1], f[2].toInt(16)) }
}
