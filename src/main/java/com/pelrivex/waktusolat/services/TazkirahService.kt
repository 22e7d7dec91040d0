/*
 * Declares the paged tazkirah list endpoint and builds a Retrofit client for it that decodes JSON
 * with Gson. Every request passes through AuthInterceptor, which adds the access token that
 * AppCacher held when create ran.
 */
package com.pelrivex.waktusolat.services

import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.model.TazkirahResponse
import com.pelrivex.waktusolat.utils.AppCacher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface TazkirahService {

    /**
     * Returning Response means a non-2xx reply does not throw, so callers check isSuccessful and
     * the body themselves.
     */
    @GET("api/v1/tazkirahs")
    suspend fun getTazkirahList(@Query("page") page: Int): Response<TazkirahResponse>

    /**
     * Here we create static function, Object Oriented, like a singleton pattern
     */
    companion object {

        private val BASE_URL = AppConstants.BASE_TAZKIRAH_URL

        /**
         * Static function to create a retrofit instance
         */
        fun create(appCacher: AppCacher): TazkirahService {

            // Build OkHttpClient with authorization header interceptor
            val okClient = OkHttpClient.Builder()
                .addInterceptor(
                    AuthInterceptor(appCacher)
                )
                .build()


            // Retrofit requires the base URL to end in a slash, and the relative endpoint paths
            // attach under it.
            return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(BASE_URL)
                .client(okClient)
                .build().create(TazkirahService::class.java)
        }

        class AuthInterceptor(appCacher: AppCacher) : Interceptor {

            /**
             * Captured once, so a token saved after create is not picked up by this client.
             */
            val token: String = appCacher.getAccessToken()


            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {

                // The headers are added to every request without checking the token. max-age comes
                // to 60 * 5 = 300 seconds.
                val newRequest: Request = chain.request().newBuilder()
                    .header("Authorization", token)
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .header("Cache-Control", "public, max-age=" + 60 * 5)
                    .build()

                return chain.proceed(newRequest)
            }
        }
    }
}
