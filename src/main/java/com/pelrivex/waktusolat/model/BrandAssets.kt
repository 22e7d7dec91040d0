/*
 * Wraps one required Asset, which Moshi parses through a generated adapter.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BrandAssets (
    val asset: Asset
): Serializable
