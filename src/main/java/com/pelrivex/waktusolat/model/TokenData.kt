/*
 * Holds a token type, an integer expires_in and the access token string.
 */
package com.pelrivex.waktusolat.model

data class TokenData(
    val token_type: String,
    val expires_in: Int,
    val access_token: String
)
