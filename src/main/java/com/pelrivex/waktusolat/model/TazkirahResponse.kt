/*
 * Top-level Gson shape: a list of TazkirahModel under "data" and pagination metadata under "meta".
 */
package com.pelrivex.waktusolat.model

import com.google.gson.annotations.SerializedName

data class TazkirahResponse(
    @SerializedName("data")
    val data: List<TazkirahModel>,
    @SerializedName("meta")
    val meta: TazkirahMetaModel
)
