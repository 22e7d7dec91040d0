/*
 * Wraps the pagination object that TazkirahResponse stores under its "meta" key.
 */
package com.pelrivex.waktusolat.model

import com.google.gson.annotations.SerializedName

data class TazkirahMetaModel(
    @SerializedName("pagination")
    val pagination: PaginationModel
)
