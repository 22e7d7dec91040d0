package com.pelrivex.waktusolat.services

import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.model.MediaPrimaResponse
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit interface; paths are relative to AppConstants.BASE_MP_URL. One call gives one month of
 * prayer times for a zone.
 */
interface MediaPrimaService {

    @GET("api/solat/{zon}/{tahun}/{bulan}")
    suspend fun getPrayerTimes(
        @Path("zon") zon: String,
        @Path("tahun") tahun: Int,
        @Path("bulan") bulan: Int
    ): MediaPrimaResponse

    companion object {
        /**
         * Static function to create a retrofit instance
         */
        fun create(okHttpClient: OkHttpClient, moshi: Moshi): MediaPrimaService {
            return Retrofit.Builder()
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(okHttpClient)
                .baseUrl(AppConstants.BASE_MP_URL)
                .build().create(MediaPrimaService::class.java)
        }
    }
}
