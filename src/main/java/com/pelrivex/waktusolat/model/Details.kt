/*
 * Bundles changelog text, names, verse count and meaning with audio and verse lists, which both
 * default to empty.
 */
package com.pelrivex.waktusolat.model

data class Details(
    val latest_changelog: String,
    val latest_changelog_date: String,
    val id: Int,
    val name: String,
    val arabic_name: String,
    val total_of_verse: Int,
    val meaning: String,
    val mp3: List<FullAudio> = emptyList(),
    val verses: List<Verse> = emptyList()
)
