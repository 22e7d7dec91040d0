/*
 * Groups one year's string with its list of IslamicDatesContent entries, read by Gson.
 */
package com.pelrivex.waktusolat.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IslamicDatesData(
    @SerializedName("year")
    val year: String,
    @SerializedName("dates")
    val dates: List<IslamicDatesContent>,
) : Serializable
