package com.pelrivex.waktusolat.services

import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.model.ImportantIslamicDates
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET

/**
 * Retrofit interface; paths are relative to AppConstants.BASE_KALENDAR_URL. Returns Response, so
 * the caller checks the status code itself.
 */
interface KalendarIslamService {

    @GET("api/kalendar")
    suspend fun getKalendarListing(): Response<ImportantIslamicDates>

    companion object {
        /**
         * Static function to create a retrofit instance
         */
        fun create(okHttpClient: OkHttpClient, moshi: Moshi): KalendarIslamService {
            return Retrofit.Builder()
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(okHttpClient)
                .baseUrl(AppConstants.BASE_KALENDAR_URL)
                .build().create(KalendarIslamService::class.java)
        }
    }
}
