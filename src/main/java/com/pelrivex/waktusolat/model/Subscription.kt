/*
 * Plain record of a subscription's id, name and status strings.
 */
package com.pelrivex.waktusolat.model

data class Subscription(
  val id: String,
  val name: String,
  val status: String
)
