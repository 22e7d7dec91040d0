/*
 * Wraps a single Campaign as a data class menu item.
 */
package com.pelrivex.waktusolat.model

data class MenuDynamicItem(
    val campaign: Campaign
)
