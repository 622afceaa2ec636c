package com.renmefen.matheus.caminhosdrummondianos.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renmefen.matheus.caminhosdrummondianos.provider.BoardDatabaseHelper;

/**
 * Wraps the bundled database helper. If createDataBase fails, the helper is kept, so the next
 * rawQuery tries to open the database again.
 */
public class Database {

    private static final String DB_NAME = "drummond";
    private BoardDatabaseHelper database;

    public Database(final Context context) {
        database = new BoardDatabaseHelper(context, DB_NAME, null, 1);
        try {
            database.createDataBase();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses a readable handle that the helper manages; closing the returned cursor is up to the
     * caller.
     */
    public Cursor rawQuery(String sql, String[] selector) {
        SQLiteDatabase db = database.getReadableDatabase();
        return db.rawQuery(sql, selector);
    }
}
