/*
 * Declares the Retrofit endpoints for surah and juz lists and their verses, and builds the client
 * that serves them. create puts a disk cache, a logging interceptor and AuthInterceptor into one
 * OkHttpClient. Retrofit then generates the implementation, and Moshi decodes response bodies into
 * the model types. AuthInterceptor reads the access token from AppCacher once, when create builds
 * it.
 */
package com.pelrivex.waktusolat.services

import android.content.Context
import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.model.JuzModel
import com.pelrivex.waktusolat.model.QuranJuzModel
import com.pelrivex.waktusolat.model.QuranSurahModel
import com.pelrivex.waktusolat.model.SurahModel
import com.pelrivex.waktusolat.utils.AppCacher
import com.squareup.moshi.Moshi
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.io.IOException

interface QuranService {

    /**
     * Suspend endpoints that return a model directly throw Retrofit's HttpException on a non-2xx
     * reply instead of returning an error body.
     */
    @GET("api/v1/surahs")
    suspend fun getSurah(): QuranSurahModel

    /**
     * The id fills the path segment and languageId goes on the query string, e.g. surah 2 with
     * language 1 requests api/v1/surahs/2?language_id=1.
     */
    @GET("api/v1/surahs/{id}")
    suspend fun getSurahVerses(@Path("id") surahId: Int, @Query("language_id") languageId: Int): SurahModel

    @GET("api/v1/juzs")
    suspend fun getJuz():QuranJuzModel

    @GET("api/v1/juzs/{id}")
    suspend fun getJuzVerses(@Path("id") surahId: Int, @Query("language_id") languageId: Int): JuzModel


    /**
     * Here we create static function, Object Oriented, like a singleton pattern
     */
    companion object {
        /**
         * Static function to create a retrofit instance
         */
        fun create(context: Context, moshi: Moshi, appCacher: AppCacher): QuranService {
            // 10 * 1024 * 1024 = 10,485,760 bytes of HTTP response cache under the app's cache
            // directory.
            val cache = Cache(context.cacheDir, (10 * 1024 * 1024).toLong())

            val httpInterceptor = HttpLoggingInterceptor()

            // At level NONE the logging interceptor writes nothing. It is added before
            // AuthInterceptor, so it sees each request before the auth headers are added.
            httpInterceptor.level = HttpLoggingInterceptor.Level.NONE

            // Build OkHttpClient with authorization header interceptor
            val okClient = OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(httpInterceptor)
                .addInterceptor(AuthInterceptor(appCacher))
                .build()




            return Retrofit.Builder()
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(okClient)
                .baseUrl(AppConstants.BASE_RAUDHAH_URL)
                .build().create(QuranService::class.java)
        }


    }


    class AuthInterceptor(appCacher: AppCacher) : Interceptor {

        /**
         * Read once at construction, so every request keeps the token that was stored when create
         * ran.
         */
        val token: String = appCacher.getAccessToken()

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {


            val builder = chain.request().newBuilder()

            // With an empty token the request is forwarded unchanged, without the auth, content
            // type or cache headers.
            return if (token.isNotEmpty()) {
                // header replaces any existing value while addHeader appends one. max-age comes to
                // 60 * 5 = 300 seconds.
                builder.header("Authorization", token)
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .header("Cache-Control", "public, max-age=" + 60 * 5)

                chain.proceed(builder.build())
            } else {
                chain.proceed(builder.build())
            }

        }
    }
}
