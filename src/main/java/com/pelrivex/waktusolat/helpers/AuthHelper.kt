/*
 * Suspending contract that exchanges a grant type and client credentials for AuthData.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.model.AuthData

interface AuthHelper{
    suspend fun getAccessToken(
        grantType:String,
        clientId: Int,
        clientSecret: String,
    ): AuthData
}
