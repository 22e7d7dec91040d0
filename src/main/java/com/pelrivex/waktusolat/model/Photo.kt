/*
 * A value type holding a title and two URL strings.
 */
package com.pelrivex.waktusolat.model

data class Photo(
    val title: String,
    val iconurl: String,
    val imageurl: String
)
