/*
 * Pairs an is_bto flag with a brand list that is empty by default.
 */
package com.pelrivex.waktusolat.model

import java.io.Serializable

data class Asset(
	val is_bto: Boolean,
	val brands: List<Brand> = emptyList()
): Serializable
