/*
 * Declares the Room data access for the app's six tables: prayer times looked up by date plus
 * country, city or code; international daily times; notes and bookmarks keyed by mp3; custom doa
 * entries; and saved locations. Room generates the implementation, which callers reach through
 * AppDatabase.dao(). Every method is a plain blocking call, and Room by default rejects such calls
 * on the main thread.
 */
package com.pelrivex.waktusolat.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao interface AppDao {
@Query("SELECT * FROM prayertimemodel") fun getAllPrayerTimes(): List<PrayerTime>

/**
 * The return type is a single row, so if several rows share the date and country, Room returns the
 * first row the query yields. It returns null when no row matches.
 */
@Query("SELECT * FROM prayertimemodel WHERE jakoid = :currentDate AND country = :country") fun findPrayerByDateAndCountry(currentDate: String, country: String): PrayerTime?

@Query("SELECT * FROM prayertimemodel WHERE jakoid = :currentDate AND city = :city") fun findPrayerByDateAndCity(currentDate: String, city: String): PrayerTime?

@Query("SELECT * FROM prayertimemodel WHERE jakoid = :currentDate AND code = :code") fun findPrayerByDateAndCode(currentDate: String, code: String): PrayerTime?

@Query("SELECT * FROM prayertimemodel WHERE jakoid = :currentDate") fun findPrayerByDate(currentDate: String): PrayerTime?

@Query("SELECT * FROM prayertimemodel WHERE country = :country") fun findPrayerByCountry(country: String): PrayerTime?

@Query("SELECT * FROM prayertimemodel WHERE city = :city") fun findPrayerByCity(city: String): PrayerTime?

@Query("SELECT * FROM prayertimemodel WHERE code = :code") fun findPrayerByCode(code: String): PrayerTime?

@Insert(onConflict = OnConflictStrategy.REPLACE) fun insertPrayerTime(time: PrayerTime)

/**
 * REPLACE removes any existing row that clashes on the primary key or a unique index, then writes
 * the new one.
 */
@Insert(onConflict = OnConflictStrategy.REPLACE) fun insertPrayerTime(time: List<PrayerTime>)

@Insert(onConflict = OnConflictStrategy.REPLACE) fun insertNotes(notesModel: NotesModel)

@Update(onConflict = OnConflictStrategy.REPLACE) fun updatePrayerTime(time: PrayerTime)

@Delete fun deletePrayerTime(time: PrayerTime)

@Query("DELETE FROM prayertimemodel") fun clearPrayerTimes()

/**
 * LIMIT 1 with no ORDER BY picks one matching row, and which one is not defined.
 */
@Query("SELECT * FROM internationalprayertime WHERE date = :currentDate LIMIT 1") fun findInternationalPrayerByDate(currentDate: String): InternationalPrayerTime?

@Query("DELETE FROM internationalprayertime") fun clearInternationalPrayerTimes()

@Insert(onConflict = OnConflictStrategy.REPLACE) fun insertInternationalPrayerTime(time: List<InternationalPrayerTime>)

@Query("SELECT * FROM locationmodel WHERE city = :currentCity") fun findLokasiByCity(currentCity: String): LocationModel?

@Query("SELECT * FROM notesmodel WHERE mp3  = :mp3") fun findNotesByMp3(mp3: String): NotesModel?

@Query("SELECT * FROM notesmodel WHERE prayer_type  = :prayerType") fun getAllNotesByType(prayerType: String): List<NotesModel>

@Query("SELECT * FROM notesmodel") fun getAllNotes(): List<NotesModel>

/**
 * This removes every note carrying this mp3, not just one, while findNotesByMp3 only ever returns
 * a single row.
 */
@Query("DELETE FROM notesmodel WHERE mp3 = :mp3") fun deleteNotes(mp3: String)

@Query("DELETE FROM notesmodel") fun deleteAllNotes()

@Query("SELECT * FROM bookmarkmodel WHERE mp3  = :mp3") fun findBookmarkByMp3(mp3: String): BookmarkModel?

@Query("SELECT * FROM bookmarkmodel WHERE prayer_type  = :prayerType") fun getAllBookmarkByType(prayerType: String): List<BookmarkModel>

@Query("SELECT * FROM bookmarkmodel") fun getAllBookmark(): List<BookmarkModel>

@Insert(onConflict = OnConflictStrategy.REPLACE) fun insertBookmark(bookmarkModel: BookmarkModel)

/**
 * Like deleteNotes, this clears all bookmarks that share the mp3 value.
 */
@Query("DELETE FROM bookmarkmodel WHERE mp3 = :mp3") fun deleteBookmark(mp3: String)

@Query("DELETE FROM bookmarkmodel") fun deleteAllBookmark()

@Query("SELECT * FROM mydoamodel") fun getMyDoa(): List<MyDoaModel>

@Insert(onConflict = OnConflictStrategy.REPLACE) fun insertMyDoa(myDoaModel: MyDoaModel)

@Query("DELETE FROM mydoamodel WHERE doa_title = :doaTitle") fun deleteMyDoa(doaTitle: String)

@Query("SELECT * FROM locationmodel") fun getAllLokasi(): List<LocationModel>

/**
 * IGNORE only skips a clashing key. Since ids defaults to 0, Room generates a new key, so the same
 * city can still be stored twice.
 */
@Insert(onConflict = OnConflictStrategy.IGNORE) fun insertLokasi(model: LocationModel)

@Update(onConflict = OnConflictStrategy.IGNORE) fun updateLokasi(model: LocationModel)

@Query("DELETE FROM locationmodel") fun deleteAllLokasi()

@Query("DELETE FROM locationmodel WHERE ids = :id") fun deleteLokasiById(id: Int)

@Delete fun deleteLokasi(model: LocationModel)
}
