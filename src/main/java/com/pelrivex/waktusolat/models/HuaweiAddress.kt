/*
 * Address parts read by Gson under the names in each @SerializedName, every one nullable, so a
 * response that leaves some out still yields an object. It implements java.io.Serializable so it
 * can be written with Java serialization.
 */
package com.pelrivex.waktusolat.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HuaweiAddress (
    @SerializedName("country") val country: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("tertiaryAdminArea") val tertiaryAdminArea: String?,
    @SerializedName("subLocality") val subLocality: String?,
    @SerializedName("postalCode") val postalCode: String?,
    @SerializedName("locality") val locality: String?,
    @SerializedName("thoroughfare") val thoroughfare: String?,
    @SerializedName("countryCode") val countryCode: String?,
    @SerializedName("adminArea") val adminArea: String?,
    @SerializedName("subAdminArea") val subAdminArea: String?
) : Serializable
