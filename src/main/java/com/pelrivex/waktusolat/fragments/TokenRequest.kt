package com.pelrivex.waktusolat.fragments

import com.google.gson.annotations.SerializedName

/**
 * Body of the token request: the authorization code taken from the login redirect.
 */
data class TokenRequest(
    @SerializedName("code")
    val code: String
)
