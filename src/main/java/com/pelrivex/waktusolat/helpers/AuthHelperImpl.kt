/*
 * Implements AuthHelper by passing the three arguments by name to AuthService.getAccessToken and
 * returning its AuthData. Exceptions from the service reach the caller.
 */
package com.pelrivex.waktusolat.helpers

import com.pelrivex.waktusolat.model.AuthData
import com.pelrivex.waktusolat.services.AuthService

class AuthHelperImpl(
    private val service: AuthService
) : AuthHelper{

    override suspend fun getAccessToken(
        grantType: String,
        clientId: Int,
        clientSecret: String,
    ): AuthData {
        return service.getAccessToken(
            grantType = grantType,
            clientId = clientId,
            clientSecret = clientSecret
        )
    }
}
