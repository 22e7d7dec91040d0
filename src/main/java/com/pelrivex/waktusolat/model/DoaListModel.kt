/*
 * Groups ListDoa entries under two category strings; Gson reads category2 from the JSON key
 * category_2.
 */
package com.pelrivex.waktusolat.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DoaListModel(
    @SerializedName("category")
    val category: String,
    @SerializedName("category_2")
    val category2: String,
    @SerializedName("list_doa")
    val list_doa: List<ListDoa>
): Serializable
