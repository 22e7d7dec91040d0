package com.pelrivex.waktusolat.fragments

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Declares a Retrofit POST that sends a TokenRequest and returns a TokenResponse call.
 */
interface AuthApi {
    @POST("api/v1/token")
    fun getToken(@Body request: TokenRequest): Call<TokenResponse>
}
