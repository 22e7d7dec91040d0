/*
 * Turns three yearly playlist endpoints into suspend calls that MediaRepo forwards one to one.
 * Each call returns the parsed MediaResponse rather than a Response, so a non-2xx reply surfaces
 * as an HttpException instead of a status code the caller checks.
 */
package com.pelrivex.waktusolat.services

import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.model.MediaResponse
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET

/**
 * Retrofit interface; paths are relative to AppConstants.BASE_MEDIA_URL. Each call returns one
 * year's playlist.
 */
interface MediaService {

    @GET("api/playlists/2021")
    suspend fun getChannel2021(): MediaResponse

    @GET("api/playlists/2022")
    suspend fun getChannel2022(): MediaResponse

    @GET("api/playlists/2020")
    suspend fun getChannel2020(): MediaResponse

    companion object {
        /**
         * Static function to create a retrofit instance
         */
        fun create(okHttpClient: OkHttpClient, moshi: Moshi): MediaService {
            // The relative paths resolve under the base URL, and Retrofit rejects a base URL that
            // does not end in a slash.
            return Retrofit.Builder()
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(okHttpClient)
                .baseUrl(AppConstants.BASE_MEDIA_URL)
                .build().create(MediaService::class.java)
        }
    }
}
