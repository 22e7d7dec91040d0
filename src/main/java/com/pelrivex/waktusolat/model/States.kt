/*
 * Wraps the list of states, with its Moshi JSON adapter generated from the annotation.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class States(
    val states: List<State> = listOf()
)
