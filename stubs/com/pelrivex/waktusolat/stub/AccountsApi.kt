// Stand-in for the accounts service behind sign-in (fragments/WebViewFragment's token call and
// vms/ProfileViewModel's profile and logout): the sign-in page itself is not rebuilt. An authorization
// code from its redirect buys a token once; the token reads the one account of profile.json until logout.
package com.pelrivex.waktusolat.stub

import com.google.gson.JsonParser
import com.pelrivex.waktusolat.stub.ApiServer.Reply
import com.pelrivex.waktusolat.stub.ApiServer.Route
import com.sun.net.httpserver.HttpExchange
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

/**
 * Routes (the app's base URL path "/accounts", see core/AppConstants):
 *  - POST api/v1/token  {"code":".."} -> {"access_token":..,"refresh_token":..,"token_type":"Bearer","expires_in":3600};
 *      no code -> 400 invalid_request; a code already used -> 400 invalid_grant.
 *  - GET api/v1/profiles/mobile  Authorization: Bearer <token> -> the account of profile.json; other token -> 401.
 *  - POST api/v1/logout?client_id=..  Authorization: Bearer <token> -> {} and the token stops working; other token -> 401.
 */
class AccountsApi(private val server: ApiServer) {

    private val random = SecureRandom()
    private val usedCodes: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val tokens: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val profile = AccountsApi::class.java.getResource("profile.json")!!.readText()

    val routes = listOf(
        Route("POST", Regex("/accounts/api/v1/token/?")) { ex, _ -> token(ex) },
        Route("GET", Regex("/accounts/api/v1/profiles/mobile/?")) { ex, _ -> server.authorized(ex, tokens) { Reply(200, profile) } },
        Route("POST", Regex("/accounts/api/v1/logout/?")) { ex, _ -> server.authorized(ex, tokens) { tokens -= it; Reply(200, "{}") } },
    )

    private fun token(ex: HttpExchange): Reply {
        val body = ex.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
        val code = runCatching { JsonParser.parseString(body).asJsonObject.get("code")?.asString }.getOrNull()
        if (code.isNullOrEmpty()) return server.error(400, "invalid_request", "an authorization code is required")
        if (!usedCodes.add(code)) return server.error(400, "invalid_grant", "the authorization code was used already")
        val (access, refresh) = newToken().also { tokens += it } to newToken()
        return Reply(200, """{"access_token":"$access","refresh_token":"$refresh","token_type":"Bearer","expires_in":3600}""")
    }

    private fun newToken() = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
}
