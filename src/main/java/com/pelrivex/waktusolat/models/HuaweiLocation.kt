/*
 * Latitude and longitude pair that Gson reads from the "lat" and "lng" keys.
 */
package com.pelrivex.waktusolat.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class HuaweiLocation (
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double
) : Serializable
