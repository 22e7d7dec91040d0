/*
 * Builds the app's Room database and its DAO and registers both as Koin singletons. When an older
 * wsi_db file is opened, Room applies these migration objects step by step up to the version
 * AppDatabase declares. provideDatabase registers every migration, and provideDao takes the DAO
 * from the built database.
 */
package com.pelrivex.waktusolat.di

import android.content.Context
import android.database.Cursor
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelrivex.waktusolat.db.AppDao
import com.pelrivex.waktusolat.db.AppDatabase
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * Adds the two coordinate columns to lokasi. SQLite needs a default for a NOT NULL column added to
 * a table that may already hold rows, so existing locations read back as 0.0, 0.0.
 */
private val migration_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE 'lokasi' ADD COLUMN 'lat' DOUBLE NOT NULL DEFAULT 0.0")
        database.execSQL("ALTER TABLE 'lokasi' ADD COLUMN 'lon' DOUBLE NOT NULL DEFAULT 0.0")
    }
}

private val migration_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` " +
                "(`ids` INTEGER PRIMARY KEY AUTOINCREMENT, `prayer_type` TEXT NOT NULL, `sentence_number` TEXT NOT NULL, `text` TEXT NOT NULL, " +
                "`translations` TEXT NOT NULL, `mp3` TEXT NOT NULL)")
        database.execSQL("CREATE TABLE IF NOT EXISTS `notes` " +
                "(`ids` INTEGER PRIMARY KEY AUTOINCREMENT, `prayer_type` TEXT NOT NULL, `sentence_number` TEXT NOT NULL, `text` TEXT NOT NULL, " +
                "`translations` TEXT NOT NULL, `mp3` TEXT NOT NULL)")
    }
}

/**
 * Covers the same jump as migration_2_3 followed by migration_3_4, with identical statements, so
 * the schema at version 4 is the same whichever path Room takes.
 */
private val migration_2_4 = object : Migration(2, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` " +
                "(`ids` INTEGER PRIMARY KEY AUTOINCREMENT, `prayer_type` TEXT NOT NULL, `sentence_number` TEXT NOT NULL, `text` TEXT NOT NULL, " +
                "`translations` TEXT NOT NULL, `mp3` TEXT NOT NULL)")
        database.execSQL("CREATE TABLE IF NOT EXISTS `notes` " +
                "(`ids` INTEGER PRIMARY KEY AUTOINCREMENT, `prayer_type` TEXT NOT NULL, `sentence_number` TEXT NOT NULL, `text` TEXT NOT NULL, " +
                "`translations` TEXT NOT NULL, `mp3` TEXT NOT NULL)")
    }
}

/**
 * IF NOT EXISTS lets this run after migration_2_3 has already created both tables, where a plain
 * CREATE TABLE would fail.
 */
private val migration_3_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` " +
                "(`ids` INTEGER PRIMARY KEY AUTOINCREMENT, `prayer_type` TEXT NOT NULL, `sentence_number` TEXT NOT NULL, `text` TEXT NOT NULL, " +
                "`translations` TEXT NOT NULL, `mp3` TEXT NOT NULL)")
        database.execSQL("CREATE TABLE IF NOT EXISTS `notes` " +
                "(`ids` INTEGER PRIMARY KEY AUTOINCREMENT, `prayer_type` TEXT NOT NULL, `sentence_number` TEXT NOT NULL, `text` TEXT NOT NULL, " +
                "`translations` TEXT NOT NULL, `mp3` TEXT NOT NULL)")
    }
}

private val migration_4_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `my_doa` " +
                "(`ids` INTEGER PRIMARY KEY AUTOINCREMENT, `doa_title` TEXT NOT NULL, `arabic` TEXT NOT NULL, `roman` TEXT NOT NULL, " +
                "`meaning` TEXT NOT NULL)")
    }
}
private val migration_5_6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `internationTimes` " +
                "(`ids` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `date` TEXT NOT NULL, `fajr` TEXT NOT NULL," +
                " `sunrise` TEXT NOT NULL, `dhuhr` TEXT NOT NULL, `asr` TEXT NOT NULL," +
                " `maghrib` TEXT NOT NULL,`isha` TEXT NOT NULL, `country` TEXT NOT NULL)")

        // Both new my_doa columns default to '' so that rows saved before version 6 satisfy NOT
        // NULL.
        database.execSQL("ALTER TABLE 'my_doa' ADD COLUMN 'doa_title_2' TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE 'my_doa' ADD COLUMN 'meaning_2' TEXT NOT NULL DEFAULT ''")

        // The 'times' table may not exist yet, so only alter it when present
        val cursor: Cursor = database.query("SELECT name FROM sqlite_master WHERE type='table' AND name='times'")
        // moveToFirst is true only when sqlite_master returned a row, meaning a table named times
        // exists. The cursor is closed before any further statement runs.
        val tableExists: Boolean = cursor.moveToFirst()
        cursor.close()
        if(tableExists){
            database.execSQL("ALTER TABLE 'times' ADD COLUMN 'dhuha' TEXT NOT NULL DEFAULT ''")
        }
    }
}

/**
 * No destructive fallback is configured, so if Room finds no chain of these migrations from the
 * stored version to the current one, opening the database throws instead of wiping data.
 */
private fun provideDatabase(context: Context): AppDatabase =
    Room.databaseBuilder(context, AppDatabase::class.java, "wsi_db")
        .addMigrations(migration_1_2, migration_2_3, migration_2_4, migration_3_4, migration_4_5, migration_5_6)
        .build()

private fun provideDao(database: AppDatabase): AppDao {
    return database.dao()
}

val databaseModule = module {
    // androidApplication() supplies the application context, so the database holds no reference to
    // an Activity.
    single { provideDatabase(androidApplication()) }
    // get() resolves the single AppDatabase above, so every consumer shares one database and DAO
    // pair.
    single { provideDao(get()) }
}
