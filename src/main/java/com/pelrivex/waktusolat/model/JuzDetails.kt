/*
 * Describes one juz by its number, start and end surah and verse, changelog and creation time; mp3
 * and verses default to empty lists when a caller omits them.
 */
package com.pelrivex.waktusolat.model

data class JuzDetails(
    val latest_changelog: String,
    val latest_changelog_date: String,
    val id: Int,
    val juz_number: Int,
    val start_surah: String,
    val start_verse: Int,
    val end_surah: String,
    val end_verse: Int,
    val created_at: String,
    val mp3: List<JuzAudio> = emptyList(),
    val verses: List<Verse> = emptyList()
)
