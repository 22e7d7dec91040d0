/*
 * Menu entry data; category defaults to an empty string when omitted.
 */
package com.pelrivex.waktusolat.model

data class MenuStaticItem(
    val title: String,
    val appConstantTitle: String,
    val icon: Int,
    var category: String = "",
)
