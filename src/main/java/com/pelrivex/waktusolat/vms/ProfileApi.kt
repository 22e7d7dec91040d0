/*
 * Declares the two account endpoints as suspend calls; each takes the full Authorization header
 * value, so callers add the Bearer prefix.
 */
package com.pelrivex.waktusolat.vms

import com.pelrivex.waktusolat.model.ProfileResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

// API Interface for Retrofit
interface ProfileApi {
    @GET("api/v1/profiles/mobile")
    suspend fun getProfile(@Header("Authorization") token: String): Response<ProfileResponse>

    @POST("api/v1/logout")
    suspend fun logout(
        @Header("Authorization") token: String,
        @Query("client_id") clientId: String
    )
}
