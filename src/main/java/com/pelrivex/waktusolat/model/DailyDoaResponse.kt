/*
 * Gson fills data from the JSON key data, giving a list of DoaListModel groups.
 */
package com.pelrivex.waktusolat.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DailyDoaResponse(
    @SerializedName("data")
    val data: List<DoaListModel>
): Serializable
