/*
 * Holds paging figures that Gson maps from snake_case JSON keys, such as per_page, onto camelCase
 * properties.
 */
package com.pelrivex.waktusolat.model

import com.google.gson.annotations.SerializedName

data class PaginationModel (
    @SerializedName("total")
    val total: Int,
    @SerializedName("count")
    val count: Int,
    @SerializedName("per_page")
    val perPage: Int,
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("total_pages")
    val totalPages: Int
)
