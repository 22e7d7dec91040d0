package com.pelrivex.waktusolat.services

import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.model.DailyDoaResponse
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/**
 * Retrofit interface; paths are relative to AppConstants.BASE_DAILY_DOA_URL. Returns Response, so
 * the caller checks the status code itself.
 */
interface DailyDoaService {

    @GET("api/doa")
    suspend fun getDoaListing(): Response<DailyDoaResponse>

    companion object {
        /**
         * Static function to create a retrofit instance. The models carry Gson @SerializedName
         * keys (category_2), so Gson parses them and moshi is not used.
         */
        fun create(okHttpClient: OkHttpClient, moshi: Moshi): DailyDoaService {
            return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .baseUrl(AppConstants.BASE_DAILY_DOA_URL)
                .build().create(DailyDoaService::class.java)
        }
    }
}
