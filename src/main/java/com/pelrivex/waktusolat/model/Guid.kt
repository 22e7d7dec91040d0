/*
 * Wraps a single rendered string, which data class equality compares alone.
 */
package com.pelrivex.waktusolat.model

data class Guid(
        val rendered: String
)
