/*
 * Holds the menu's Categories list, empty by default, with a Moshi-generated adapter.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ExploreMenuModel(val categories: List<Categories> = emptyList()) : Serializable
