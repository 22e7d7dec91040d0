/*
 * Holds one supplication entry with two titles, its Arabic text, a romanised reading and two
 * meanings.
 */
package com.pelrivex.waktusolat.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson maps each snake_case JSON key named in SerializedName to a camelCase property, and
 * Serializable lets whole entries be stored or passed by Java serialization.
 */
data class ListDoa(
    @SerializedName("doa_title")
    val doaTitle: String,

    @SerializedName("doa_title_2")
    val doaTitle2: String,

    @SerializedName("arabic")
    val arabic: String,

    @SerializedName("roman")
    val roman: String,

    @SerializedName("meaning")
    val meaning: String,

    @SerializedName("meaning_2")
    val meaning2: String,
) : Serializable
