/*
 * Holds the single API key string for the application.
 */
package com.pelrivex.waktusolat.model

data class Application(
	val apiKey: String
)
