/*
 * Gson fills the reply's return code, its description and the list of matched sites from the JSON
 * keys named in SerializedName.
 */
package com.pelrivex.waktusolat.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HuaweiReverseGeocodeResponse(
    @SerializedName("returnCode") val returnCode: String,
    @SerializedName("returnDesc") val returnDesc: String,
    @SerializedName("sites") val sites: List<HuaweiSite>
) : Serializable
