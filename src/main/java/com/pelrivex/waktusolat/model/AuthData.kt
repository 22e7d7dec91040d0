/*
 * Wraps token data, and Moshi generates its JSON adapter from the annotation.
 */
package com.pelrivex.waktusolat.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthData(
  val data: TokenData
)
