package com.pelrivex.waktusolat.services

import android.content.Context
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.model.SalamKads
import com.squareup.moshi.Moshi
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import java.io.File

/**
 * Retrofit interface; paths are relative to AppConstants.BASE_KAD_URL. A non-2xx reply surfaces as
 * an HttpException.
 */
interface KadService {

    @GET("api/kads")
    suspend fun getSalamKads(): SalamKads

    companion object {
        /**
         * Static function to create a retrofit instance
         */
        fun create(context: Context, moshi: Moshi): KadService {
            // Own sub-directory of the app cache dir (QuranService's cache uses the dir itself), capped
            // at 10 * 1024 * 1024 = 10,485,760 bytes.
            val cache = Cache(File(context.cacheDir, "kad"), (10 * 1024 * 1024).toLong())

            val okClient = OkHttpClient.Builder()
                .cache(cache)
                .build()

            return Retrofit.Builder()
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(okClient)
                .baseUrl(AppConstants.BASE_KAD_URL)
                .build().create(KadService::class.java)
        }
    }
}
