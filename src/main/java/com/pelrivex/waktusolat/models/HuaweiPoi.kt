/*
 * Point-of-interest details that Gson reads. Only icon and internationalPhone are nullable; rating
 * and both type lists are declared non-null.
 */
package com.pelrivex.waktusolat.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HuaweiPoi (
    @SerializedName("rating") val rating: Double,
    @SerializedName("icon") val icon: String?,
    @SerializedName("poiTypes") val poiTypes: List<String>,
    @SerializedName("hwPoiTypes") val hwPoiTypes: List<String>,
    @SerializedName("internationalPhone") val internationalPhone: String?
) : Serializable
