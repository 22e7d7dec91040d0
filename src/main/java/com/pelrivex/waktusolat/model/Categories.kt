/*
 * Immutable, serializable category with two title fields, an enabled flag and an explore menu list
 * that defaults to empty.
 */
package com.pelrivex.waktusolat.model

import java.io.Serializable

data class Categories(val title: String,
                      val title_english: String,
                      val enabled: Boolean,
                      val exploreMenu: List<ExploreMenu> = emptyList()) : Serializable
