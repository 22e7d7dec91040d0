/*
 * One tazkirah entry for Gson, with the "created_at" key mapped to createdAt and kept as an
 * unparsed string.
 */
package com.pelrivex.waktusolat.model

import com.google.gson.annotations.SerializedName

data class TazkirahModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("created_at")
    val createdAt: String,
)
