/*
 * Room database of version 6 holding the six entity tables, with every query reached through the
 * single AppDao.
 */
package com.pelrivex.waktusolat.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [PrayerTime::class, NotesModel::class, InternationalPrayerTime::class, BookmarkModel::class, LocationModel::class, MyDoaModel::class], version = 6, exportSchema = false) abstract class AppDatabase : RoomDatabase() {
abstract fun dao(): AppDao
}
