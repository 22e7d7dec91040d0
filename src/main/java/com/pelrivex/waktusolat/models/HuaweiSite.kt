/*
 * Holds one site from a reverse-geocode reply, which Gson reads through the SerializedName keys.
 */
package com.pelrivex.waktusolat.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Address, poi, viewport and location are nullable, so callers must check them; formatAddress,
 * name and siteId are declared non-null, yet Gson can still leave them null when a key is absent.
 */
data class HuaweiSite(
    @SerializedName("formatAddress") val formatAddress: String,
    @SerializedName("address") val address: HuaweiAddress?,
    @SerializedName("aoiFlag") val aoiFlag: Boolean,
    @SerializedName("poi") val poi: HuaweiPoi?,
    @SerializedName("viewport") val viewport: HuaweiViewport?,
    @SerializedName("name") val name: String,
    @SerializedName("siteId") val siteId: String,
    @SerializedName("location") val location: HuaweiLocation?
) : Serializable
