// Stand-in for the app's missing web APIs (auth token service and the MediaPrima prayer-times API):
// one small JDK HttpServer on 127.0.0.1 whose base URL the app uses via -Dwaktusolat.api=<base>.
package com.pelrivex.waktusolat.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Routes (paths under the app's base URLs, see core/AppConstants):
 *  - POST /auth/api/token  form grant_type=client_credentials, client_id (integer), client_secret
 *      -> {"data":{"token_type":"Bearer","expires_in":3600,"access_token":"..."}}
 *      other grant_type -> 400; missing or malformed client credentials -> 401.
 *  - GET /mp/api/solat/{zone}/{year}/{month}
 *      -> {"solat":[{"date":"01","imsak":"HH:mm",...,"iswak":"HH:mm","hijrah_date":"yyyy-MM-dd"},...]}
 *      unknown zone -> 404; bad year or month -> 400.
 */
class ApiServer(private val zones: ZoneTable = ZoneTable.load()) {

    private var server: HttpServer? = null
    /** Once started, the server comes back on the same port, so the app's base URL stays valid. */
    private var port = 0
    private var executor: ExecutorService? = null
    private val random = SecureRandom()

    class Route(val method: String, val pattern: Regex, val handle: (HttpExchange, MatchResult) -> Reply)

    class Reply(val status: Int, val json: String, val body: ByteArray = json.toByteArray(Charsets.UTF_8), val type: String = "application/json; charset=utf-8")

    /** The tokens /auth issued, which the services that check the Authorization header accept. */
    val tokens: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    /** The auth and prayer-times routes; each other service's routes come from its own file beside this one. */
    private val routes = listOf(
        Route("POST", Regex("/auth/api/token/?")) { ex, _ -> token(ex) },
        Route("GET", Regex("/mp/api/solat/([^/]+)/([^/]+)/([^/]+)/?")) { _, m ->
            solat(m.groupValues[1], m.groupValues[2], m.groupValues[3])
        },
    ) + QuranApi(this).routes + KadApi(this).routes + DoaApi(this).routes + KalendarApi(this).routes +
        NurApi(this).routes + MediaApi(this).routes + TazkirahApi(this).routes + AccountsApi(this).routes +
        GeocodingApi(this, zones).routes

    /** Binds 127.0.0.1 on a free port and returns the base URL, e.g. "http://127.0.0.1:41234". */
    @Synchronized
    fun start(): String {
        server?.let { return baseUrl(it) }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        port = s.address.port
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "stub-api").apply { isDaemon = true } }
        s.executor = pool
        s.createContext("/") { ex -> dispatch(ex) }
        s.start()
        server = s
        executor = pool
        return baseUrl(s)
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun baseUrl(s: HttpServer) = "http://127.0.0.1:${s.address.port}"

    private fun dispatch(ex: HttpExchange) {
        val reply = try {
            val path = ex.requestURI.rawPath
            val matching = routes.mapNotNull { r -> r.pattern.matchEntire(path)?.let { r to it } }
            when {
                matching.isEmpty() -> error(404, "not_found", "no such endpoint: $path")
                else -> matching.firstOrNull { it.first.method == ex.requestMethod }
                    ?.let { (route, m) -> route.handle(ex, m) }
                    ?: error(405, "method_not_allowed", "${ex.requestMethod} not allowed on $path")
            }
        } catch (e: Exception) {
            error(500, "server_error", e.toString())
        }
        val body = reply.body
        ex.responseHeaders.set("Content-Type", reply.type)
        ex.sendResponseHeaders(reply.status, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    // ---------- /auth ----------

    private fun token(ex: HttpExchange): Reply {
        val body = ex.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
        val form = parseForm(ex.requestURI.rawQuery) + parseForm(body)
        val grant = form["grant_type"]
        if (grant != "client_credentials") {
            return error(400, "unsupported_grant_type", "grant_type must be client_credentials, was ${grant ?: "missing"}")
        }
        val clientId = form["client_id"]?.toIntOrNull()
        val secret = form["client_secret"]
        if (clientId == null || secret.isNullOrEmpty()) {
            return error(401, "invalid_client", "client_id (integer) and client_secret are required")
        }
        // Derived from the client and a random nonce, so each request gets a fresh token.
        val nonce = ByteArray(16).also { random.nextBytes(it) }
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("$clientId:$secret:${System.currentTimeMillis()}:".toByteArray() + nonce)
        val accessToken = digest.joinToString("") { "%02x".format(it) }.also { tokens += it }
        return Reply(200, """{"data":{"token_type":"Bearer","expires_in":3600,"access_token":"$accessToken"}}""")
    }

    // ---------- /mp ----------

    private fun solat(zoneCode: String, yearText: String, monthText: String): Reply {
        val code = URLDecoder.decode(zoneCode, "UTF-8")
        val year = yearText.toIntOrNull()
        val month = monthText.toIntOrNull()
        if (year == null || year !in SolatTimetable.YEARS) {
            return error(400, "bad_request", "year must be ${SolatTimetable.YEARS.first}..${SolatTimetable.YEARS.last}")
        }
        if (month == null || month !in 1..12) return error(400, "bad_request", "month must be 1..12")
        val zone = zones.find(code) ?: return error(404, "not_found", "unknown zone: $code")
        val days = SolatTimetable.month(zone, year, month)
        val items = days.joinToString(",") { d ->
            "{" + listOf(
                "date" to d.date, "imsak" to d.imsak, "subuh" to d.subuh, "syuruk" to d.syuruk,
                "zohor" to d.zohor, "asar" to d.asar, "maghrib" to d.maghrib, "iswak" to d.iswak,
                "hijrah_date" to d.hijrah_date,
            ).joinToString(",") { (k, v) -> "\"$k\":${jsonString(v)}" } + "}"
        }
        return Reply(200, """{"solat":[$items]}""")
    }

    // ---------- helpers ----------

    /** [reply] with the bearer token of [ex]'s Authorization header when [issued] holds it, else 401. */
    fun authorized(ex: HttpExchange, issued: Set<String> = tokens, reply: (String) -> Reply): Reply {
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            ?: return error(401, "unauthorized", "Authorization header is required")
        return if (token in issued) reply(token) else error(401, "unauthorized", "unknown token")
    }

    fun error(status: Int, code: String, message: String) =
        Reply(status, """{"error":${jsonString(code)},"message":${jsonString(message)}}""")

    fun parseForm(text: String?): Map<String, String> =
        text.orEmpty().split("&").filter { it.isNotEmpty() }.associate { pair ->
            val i = pair.indexOf('=')
            val k = if (i < 0) pair else pair.substring(0, i)
            val v = if (i < 0) "" else pair.substring(i + 1)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    fun jsonString(s: String): String = buildString {
        append('"')
        for (c in s) when {
            c == '"' -> append("\\\"")
            c == '\\' -> append("\\\\")
            c < ' ' -> append(String.format("\\u%04x", c.code))
            else -> append(c)
        }
        append('"')
    }

    companion object {
        private var shared: ApiServer? = null

        /**
         * The rows of the data file [name] beside these classes: blank and "#" lines left out, the column
         * names dropped where the file [hasHeader], each line split at [separator] into [fields] fields.
         */
        fun table(name: String, separator: Char, fields: Int, hasHeader: Boolean = false): List<List<String>> =
            ApiServer::class.java.getResourceAsStream(name)!!.bufferedReader(Charsets.UTF_8).readLines()
                .filter { it.isNotBlank() && !it.startsWith("#") }.drop(if (hasHeader) 1 else 0)
                .map { line -> line.split(separator).also { require(it.size == fields) { "$name: $fields fields expected: $line" } } }

        /** Starts (once) a shared server and returns its base URL. */
        @Synchronized
        fun start(): String = (shared ?: ApiServer().also { shared = it }).start()

        /**
         * Starts the shared server and points the app at it (System property "waktusolat.api"). Call
         * it before core.AppConstants is first used: AppConstants reads the property once.
         */
        @Synchronized
        fun install(): String = start().also { System.setProperty("waktusolat.api", it) }

        /** Stops the shared server; start() brings it back on the same port. */
        @Synchronized
        fun stop() {
            shared?.stop()
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val base = ApiServer().start()
            println(base)
            println("Run the app with -Dwaktusolat.api=$base   (Ctrl-C to stop)")
            Thread.currentThread().join()
        }
    }
}
