/*
 * Room entity for a user-made doa, removed through AppDao by doa_title. A null ids lets Room
 * generate the key.
 */
package com.pelrivex.waktusolat.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/*
* A class for specifically, custom doa
* */
@Entity data class MyDoaModel(
val doa_title: String, val doaTitle2: String,
val arabic: String, val roman: String, val meaning: String, val meaning2: String) {
@PrimaryKey(autoGenerate = true) var ids: Int? = null
}
