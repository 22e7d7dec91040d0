package com.pelrivex.waktusolat.services

import com.pelrivex.waktusolat.core.AppConstants
import com.pelrivex.waktusolat.models.HuaweiReverseGeocodeParams
import com.pelrivex.waktusolat.models.HuaweiReverseGeocodeResponse
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit interface; paths are relative to AppConstants.BASE_HUAWEI_GEOCODING_URL. The API key
 * goes as the key query parameter and the coordinates as the JSON body.
 */
interface HuaweiGeocodingService {

    @POST("mapApi/v1/siteService/reverseGeocode")
    suspend fun getReverseGeocodeListing(
        @Query("key") key: String,
        @Body params: HuaweiReverseGeocodeParams
    ): Response<HuaweiReverseGeocodeResponse>

    companion object {
        /**
         * Static function to create a retrofit instance. The models carry Gson @SerializedName
         * keys, so Gson parses them and moshi is not used.
         */
        fun create(okHttpClient: OkHttpClient, moshi: Moshi): HuaweiGeocodingService {
            return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .baseUrl(AppConstants.BASE_HUAWEI_GEOCODING_URL)
                .build().create(HuaweiGeocodingService::class.java)
        }
    }
}
