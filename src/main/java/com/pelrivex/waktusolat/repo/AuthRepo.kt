package com.pelrivex.waktusolat.repo

import com.pelrivex.waktusolat.helpers.AuthHelper

/**
 * Supplies the client-credentials grant itself, so callers ask for a token with no arguments.
 */
class AuthRepo(private val helper: AuthHelper) {
    suspend fun getAccessToken() = helper.getAccessToken(
        grantType = "client_credentials",
        clientId = 1,
        clientSecret = "YOUR_CLIENT_SECRET"
    )
}
