/*
 * Room entity for a bookmarked sentence and its mp3. A null ids lets Room generate the key on
 * insert.
 */
package com.pelrivex.waktusolat.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity data class BookmarkModel(val prayer_type: String, val sentence_number: String,
val text: String, val translations: String, val mp3: String) {
@PrimaryKey(autoGenerate = true) var ids: Int? = null
}
