/*
 * Requests one page of posts per call over the caller's OkHttpClient, and the given Moshi parses
 * the JSON array into NurModel items. NurRepo passes the page number through unchanged.
 */
package com.pelrivex.waktusolat.services

import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.model.NurModel
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit interface; paths are relative to AppConstants.BASE_NUR_URL. The listing is paged.
 */
interface NurService {

    /**
     * The page value goes out as ?page=N, for example ?page=2. A non-2xx reply throws an
     * HttpException rather than returning a list.
     */
    @GET("wp-json/wp/v2/posts")
    suspend fun getNurListing(@Query("page") page: Int): List<NurModel>

    companion object {
        /**
         * Static function to create a retrofit instance
         */
        fun create(okHttpClient: OkHttpClient, moshi: Moshi): NurService {
            return Retrofit.Builder()
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(okHttpClient)
                .baseUrl(AppConstants.BASE_NUR_URL)
                .build().create(NurService::class.java)
        }
    }
}
