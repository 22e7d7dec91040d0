/*
 * One JSON date entry for Gson, where each @SerializedName key fills a String field, and
 * Serializable permits Java serialization.
 */
package com.pelrivex.waktusolat.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IslamicDatesContent(
    @SerializedName("title")
    val title: String,
    @SerializedName("title_english")
    val title_english: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("hijri_date")
    val hijri_date: String,
) : Serializable
