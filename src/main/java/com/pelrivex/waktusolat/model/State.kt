/*
 * Holds a named state and its localities, which default to an empty list.
 */
package com.pelrivex.waktusolat.model

data class State(
    val name: String,
    val locality: List<Locality> = listOf()
)
