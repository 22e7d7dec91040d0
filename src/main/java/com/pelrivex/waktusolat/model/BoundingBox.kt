/*
 * A rectangle given by its southwest and northeast LatLng corners.
 */
package com.pelrivex.waktusolat.model

data class BoundingBox(
	val southwest: LatLng,
	val northeast: LatLng
)
