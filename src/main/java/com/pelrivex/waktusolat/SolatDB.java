package com.pelrivex.waktusolat;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SolatDB extends SQLiteOpenHelper {

    public static final String TABLE_NAME = "waktusolat";
    /**
     * Layout without the dhuha column; its columns match the list TABLE_INSERT copies.
     */
    private static final String TABLE_CREATE =
                    "CREATE TABLE " + TABLE_NAME + " ( _id INTEGER PRIMARY KEY, " +
                            " kawasan Text, tarikh Text, " +
                            " imsak Text, subuh Text, syuruk Text," +
                            " zohor Text, asar Text, maghrib Text," +
                            " isya Text, " +
                            " direction Text )";

    /**
     * Current waktusolat layout, used by onCreate and by the version 1 rebuild. Adding a column
     * here needs a matching upgrade step for existing databases.
     */
    private static final String TABLE_CREATE_NEW =
            "CREATE TABLE " + TABLE_NAME + " ( _id INTEGER PRIMARY KEY, " +
                    " kawasan Text, tarikh Text, " +
                    " imsak Text, subuh Text, syuruk Text," +
                    " dhuha Text, zohor Text, asar Text," +
                    " maghrib Text, isya Text , " +
                    " direction Text )";

    private static final String TABLE_CREATE_TAZKIRAH =
            "CREATE TABLE IF NOT EXISTS tazkirah ( id INTEGER PRIMARY KEY, " +
                    " title text, " +
                    " description text," +
                    " tarikh text )" ;

    private static final String TABLE_CREATE_LOG =
            "CREATE TABLE IF NOT EXISTS waktusolatlog  ( _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    " masa Text," +
                    " location Text )";

    private static final String TABLE_CREATE_GPS_MAPPING =
            "CREATE TABLE IF NOT EXISTS  gpsmapping  ( _id INTEGER PRIMARY KEY NOT NULL," +
                    "   location Text," +
                    " maplocation Text )" ;

    /**
     * Copies every waktusolat row into waktusolattemp, so the table can be dropped and recreated
     * with the new layout.
     */
    private static final String TABLE_CREATE_TEMP = "CREATE TABLE " +TABLE_NAME + "temp as SELECT * FROM "+TABLE_NAME;

    /**
     * Copies rows back by naming their columns, which leaves dhuha NULL in every migrated row.
     */
    private static final String TABLE_INSERT = "INSERT INTO " +TABLE_NAME + " ( _id,kawasan,tarikh,imsak,subuh,syuruk,zohor,asar,maghrib,isya,direction)" +
            " SELECT _id, kawasan,tarikh,imsak,subuh,syuruk,zohor,asar,maghrib,isya,direction FROM waktusolattemp";

    /**
     * Raising this also means adding the new number to each newVersion list in onUpgrade;
     * otherwise no branch matches and no upgrade step runs.
     */
    private static final int DATABASE_VERSION = 6;
    private static final String DATABASE_NAME = "infosolatmalaysia";

    private static SolatDB mInstance = null;

    boolean walModeEnabled = false;

    public SolatDB(Context context ) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION); 
    }

    /**
     * Synchronized so concurrent first calls create only one helper. It is built on the
     * application context, so it does not keep a shorter-lived context alive.
     */
    public static synchronized SolatDB getInstance( Context ctx ) {
        if ( mInstance == null ) {
            mInstance = new SolatDB( ctx.getApplicationContext() );
        }
        return mInstance;
    }

    @Override
    public void onOpen( SQLiteDatabase db ) {
        Cursor c = db.rawQuery( "PRAGMA journal_mode=OFF", null );
        c.close();
        super.onOpen( db );
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase ) {
        sqLiteDatabase.execSQL( TABLE_CREATE_NEW );
        sqLiteDatabase.execSQL( TABLE_CREATE_TAZKIRAH );
        sqLiteDatabase.execSQL( TABLE_CREATE_LOG );
        sqLiteDatabase.execSQL( TABLE_CREATE_GPS_MAPPING );
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        // Each branch tests one exact oldVersion and goes straight to the current schema, so only
        // one branch runs per upgrade. Version 1 rebuilds waktusolat through waktusolattemp to
        // gain dhuha: copy out, drop, create, copy back, then drop the temp table.
        if ( oldVersion == 1 && ( newVersion == 2 || newVersion == 3 || newVersion == 4 || newVersion == 5 || newVersion == 6 ) ) {
            sqLiteDatabase.execSQL( TABLE_CREATE_TEMP );
            sqLiteDatabase.execSQL( "DROP TABLE IF EXISTS "+TABLE_NAME );
            sqLiteDatabase.execSQL( TABLE_CREATE_NEW );
            sqLiteDatabase.execSQL( TABLE_INSERT );
            sqLiteDatabase.execSQL( "DROP TABLE IF EXISTS "+TABLE_NAME + "temp" );

            // These side tables use IF NOT EXISTS, so creating them in several branches is
            // harmless.
            sqLiteDatabase.execSQL( TABLE_CREATE_TAZKIRAH);
            sqLiteDatabase.execSQL( TABLE_CREATE_LOG);
            sqLiteDatabase.execSQL( TABLE_CREATE_GPS_MAPPING);

            // Keeps only rows whose kawasan is '1' and removes all others, as versions 2 and 3
            // also do.
            sqLiteDatabase.execSQL( "delete from "+SolatDB.TABLE_NAME+" where kawasan != '1'" );
        }

        if ( oldVersion == 2 && ( newVersion == 3 || newVersion == 4 || newVersion == 5 || newVersion == 6 ) ) {
            sqLiteDatabase.execSQL( "delete from "+SolatDB.TABLE_NAME+" where kawasan != '1'" );
            sqLiteDatabase.execSQL( TABLE_CREATE_TAZKIRAH );
            sqLiteDatabase.execSQL( TABLE_CREATE_LOG);
            sqLiteDatabase.execSQL( TABLE_CREATE_GPS_MAPPING);
        }

        if ( oldVersion == 3 && ( newVersion == 4 || newVersion == 5 || newVersion == 6 ) ) {
            sqLiteDatabase.execSQL( "delete from "+SolatDB.TABLE_NAME+" where kawasan != '1'" );
            sqLiteDatabase.execSQL( TABLE_CREATE_TAZKIRAH );
            sqLiteDatabase.execSQL( TABLE_CREATE_LOG);
            sqLiteDatabase.execSQL( TABLE_CREATE_GPS_MAPPING);
        }

        // Version 4 databases keep all their waktusolat rows; only the side tables are ensured.
        if ( oldVersion == 4 && ( newVersion == 5 || newVersion == 6 ) ) {
            sqLiteDatabase.execSQL( TABLE_CREATE_TAZKIRAH );
            sqLiteDatabase.execSQL( TABLE_CREATE_LOG);
            sqLiteDatabase.execSQL( TABLE_CREATE_GPS_MAPPING);
        }

        // Version 5 only gets gpsmapping created.
        if ( oldVersion == 5 && ( newVersion == 6 ) ) {
            sqLiteDatabase.execSQL( TABLE_CREATE_GPS_MAPPING);
        }
    }
}
