/*
 * Gives a site's bounding box as two HuaweiLocation corners, south-west and north-east.
 */
package com.pelrivex.waktusolat.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Both corners are non-null, and Serializable lets a site carry its viewport along.
 */
data class HuaweiViewport(
    @SerializedName("southwest") val southwest: HuaweiLocation,
    @SerializedName("northeast") val northeast: HuaweiLocation
) : Serializable
