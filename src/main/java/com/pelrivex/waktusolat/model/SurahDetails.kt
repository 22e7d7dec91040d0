/*
 * Holds an optional changelog, its date, and a nullable list of surahs.
 */
package com.pelrivex.waktusolat.model

data class SurahDetails(
  val latest_changelog: String?,
  val latest_changelog_date: String?,
  val surahs: List<Surahs>?
)
