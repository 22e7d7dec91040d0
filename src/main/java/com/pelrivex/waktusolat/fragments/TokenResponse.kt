package com.pelrivex.waktusolat.fragments

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves any key missing from the reply null.
 */
data class TokenResponse(
    @SerializedName("access_token")
    val accessToken: String?,
    @SerializedName("refresh_token")
    val refreshToken: String?,
    @SerializedName("token_type")
    val tokenType: String?,
    @SerializedName("expires_in")
    val expiresIn: Int?
)
