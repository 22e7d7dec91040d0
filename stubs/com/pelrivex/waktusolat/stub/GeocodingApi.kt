// Stand-in for the Huawei Site Kit reverse-geocoding web API that services/HuaweiGeocodingService
// calls: answers the place nearest to the request's coordinates, from zones.csv (the main town of
// each Malaysian zone) and places.csv (a few places elsewhere), both beside this file.
package com.pelrivex.waktusolat.stub

import com.sun.net.httpserver.HttpExchange
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Route (under AppConstants.BASE_HUAWEI_GEOCODING_URL):
 *  - POST /geocoding/mapApi/v1/siteService/reverseGeocode?key=...  body {"location":{"lat":..,"lng":..},...}
 *      -> {"returnCode":"0","returnDesc":"OK","sites":[{"formatAddress","address":{...},"name","siteId","location"}]}
 *      no key -> 401; no or bad coordinates -> 400.
 */
class GeocodingApi(private val server: ApiServer, zones: ZoneTable) {

    private class Place(val id: String, val name: String, val adminArea: String, val country: String, val countryCode: String, val lat: Double, val lng: Double)

    private val places: List<Place> = zones.zones.map { Place(it.code, it.localities.first(), it.state, "Malaysia", "MY", it.latitude, it.longitude) } +
        (GeocodingApi::class.java.getResourceAsStream("places.csv") ?: java.io.File("stubs/com/pelrivex/waktusolat/stub/places.csv").inputStream())
            .bufferedReader().readLines().filter { it.isNotBlank() && !it.startsWith("#") }.drop(1).map { line ->
                val f = line.split(",")
                Place(f[0], f[0], f[1], f[2], f[3], f[4].toDouble(), f[5].toDouble())
            }

    val routes = listOf(
        ApiServer.Route("POST", Regex("/geocoding/mapApi/v1/siteService/reverseGeocode/?")) { ex, _ -> reverse(ex) },
    )

    private fun reverse(ex: HttpExchange): ApiServer.Reply {
        // Any non-empty key is let through here, whereas the Site Kit service rejects a key it did
        // not issue.
        if (server.parseForm(ex.requestURI.rawQuery)["key"].isNullOrEmpty()) return server.error(401, "010002", "key is required")
        val body = ex.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
        fun number(name: String) = Regex("\"$name\"\\s*:\\s*(-?[0-9.]+(?:[eE][-+]?[0-9]+)?)").find(body)?.groupValues?.get(1)?.toDoubleOrNull()
        val lat = number("lat")
        val lng = number("lng")
        if (lat == null || lng == null || lat !in -90.0..90.0 || lng !in -180.0..180.0) {
            return server.error(400, "010010", "location.lat and location.lng are required")
        }
        // The nearest listed town is answered wherever the point lies, whereas a real reverse
        // geocoder resolves the address at the coordinates themselves.
        val p = places.minByOrNull { km(lat, lng, it.lat, it.lng) }!!
        val j = server::jsonString
        val site = "{\"formatAddress\":${j("${p.name}, ${p.adminArea}, ${p.country}")}," +
            "\"address\":{\"country\":${j(p.country)},\"city\":${j(p.name)},\"locality\":${j(p.name)}," +
            "\"adminArea\":${j(p.adminArea)},\"countryCode\":${j(p.countryCode)}}," +
            "\"aoiFlag\":false,\"name\":${j(p.name)},\"siteId\":${j(p.id)}," +
            "\"location\":{\"lat\":${p.lat},\"lng\":${p.lng}}}"
        return ApiServer.Reply(200, "{\"returnCode\":\"0\",\"returnDesc\":\"OK\",\"sites\":[$site]}")
    }

    /** Great-circle distance in km. */
    private fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val r = Math.PI / 180
        val a = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).pow(2)
        return 2 * 6371 * asin(sqrt(a))
    }
}
