/*
 * Creates, fills and drops the table named by TABLE_BOARD, and its constants give the column names
 * the fragments use to read query cursors. populate reads the raw resource drummond_path line by
 * line and inserts one row per line, so it must run after onCreate has made the table. onUpgrade
 * drops and recreates the table but does not refill it.
 */
package com.renmefen.matheus.caminhosdrummondianos.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renmefen.matheus.caminhosdrummondianos.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BoardTable {

    public static final String TABLE_BOARD = "Poem";
    public static final String _ID = "_ID";
    public static final String NAME = "NAME";
    public static final String LOCATION = "LOCATION";
    public static final String LATITUDE = "LATITUDE";
    public static final String LONGITUDE = "LONGITUDE";
    public static final String POEM = "POEM";
    public static final String RECITER = "RECITER";
    public static final String SONG = "SONG";
    private static final String CLASS_NAME = "BoardTable";
    /**
     * _ID is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and allows no two rows with the
     * same ID.
     */
    private static final String SQL_CREATE_BOARD = "CREATE TABLE " + TABLE_BOARD + "("
            + _ID + " INTEGER PRIMARY KEY,"
            + NAME + " TEXT,"
            + LOCATION + " TEXT,"
            + LATITUDE + " REAL,"
            + LONGITUDE + " REAL,"
            + POEM + " TEXT,"
            + SONG + " TEXT"
            + " )";

    public static void onCreate(SQLiteDatabase database) {
        Log.d(CLASS_NAME, "onCreate : " + SQL_CREATE_BOARD);
        database.execSQL(SQL_CREATE_BOARD);
    }

    public static void populate(Context context, SQLiteDatabase database) {
        Log.d(CLASS_NAME, "populate");

        InputStream rawData = context.getResources().openRawResource(R.raw.drummond_path);

        // The reader, and with it the raw resource stream, is closed however the loop ends.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(rawData))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Fields come in the order id;name;location;latitude;longitude;poem;song. split
                // drops trailing empty strings, so a line ending in an empty song field gives six
                // parts and split[6] throws.
                String[] split = line.split(";");
                ContentValues values = new ContentValues();
                // i walks the fields in order, and each put takes the next one.
                int i = 0;
                values.put(BoardTable._ID, Integer.parseInt(split[i++]));
                values.put(BoardTable.NAME, split[i++]);
                values.put(BoardTable.LOCATION, split[i++]);
                // A non-numeric id, latitude or longitude throws NumberFormatException, which the
                // catch below does not handle because it catches only IOException.
                values.put(BoardTable.LATITUDE, Float.parseFloat(split[i++]));
                values.put(BoardTable.LONGITUDE, Float.parseFloat(split[i++]));
                values.put(BoardTable.POEM, split[i++]);
                values.put(BoardTable.SONG, split[i++]);
                // SQLiteDatabase.insert returns -1 rather than throwing when a row fails, such as
                // on a repeated _ID.
                database.insert(BoardTable.TABLE_BOARD, null, values);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void onDestroy(SQLiteDatabase database) {
        Log.d(CLASS_NAME, "onDetroy");
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_BOARD);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.d(CLASS_NAME, "onUpgrade");
        Log.w(CLASS_NAME, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // The drop comes first so the CREATE in onCreate does not fail on a table that still
        // exists.
        onDestroy(database);
        onCreate(database);
    }
}
