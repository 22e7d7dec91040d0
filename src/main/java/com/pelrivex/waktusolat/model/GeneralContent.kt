/*
 * Holds a rendered string together with a protected flag, and both are required.
 */
package com.pelrivex.waktusolat.model

data class GeneralContent(
        val rendered: String,
        val protected: Boolean
)
