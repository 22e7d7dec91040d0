/*
 * A named place with a code and a filter that may be null.
 */
package com.pelrivex.waktusolat.model

data class Locality(
    val name: String,
    val filter: String?,
    val code: String
)
