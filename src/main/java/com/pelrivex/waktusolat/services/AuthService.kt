package com.pelrivex.waktusolat.services

import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.model.AuthData
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit interface; paths are relative to AppConstants.BASE_AUTH_URL. The credentials go as a
 * form body, and a non-2xx reply surfaces as an HttpException.
 */
interface AuthService {

    @FormUrlEncoded
    @POST("api/token")
    suspend fun getAccessToken(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: Int,
        @Field("client_secret") clientSecret: String,
    ): AuthData

    companion object {
        /**
         * Static function to create a retrofit instance
         */
        fun create(okHttpClient: OkHttpClient, moshi: Moshi): AuthService {
            return Retrofit.Builder()
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(okHttpClient)
                .baseUrl(AppConstants.BASE_AUTH_URL)
                .build().create(AuthService::class.java)
        }
    }
}
