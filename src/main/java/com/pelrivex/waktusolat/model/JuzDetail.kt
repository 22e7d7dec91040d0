/*
 * Wraps changelog text, its date and a list of Juzs, where every field may be null.
 */
package com.pelrivex.waktusolat.model

data class JuzDetail(
    val latest_changelog: String?,
    val latest_changelog_date: String?,
    val juzs: List<Juzs>?)
