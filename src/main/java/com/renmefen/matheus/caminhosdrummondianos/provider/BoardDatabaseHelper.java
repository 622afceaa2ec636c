package com.renmefen.matheus.caminhosdrummondianos.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renmefen.matheus.caminhosdrummondianos.tour.LocationType;

/**
 * Builds the database on first run from the stops in raw/drummond_path: BoardTable loads them into
 * the Poem table, and each stop becomes a Marker of type POEM joined to its Poem by the same _ID.
 */
public class BoardDatabaseHelper extends SQLiteOpenHelper {

    private final Context context;

    public BoardDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    /**
     * Opening the database runs onCreate when it does not exist yet.
     */
    public void createDataBase() {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        BoardTable.onCreate(db);
        BoardTable.populate(context, db);
        // Created after Poem is filled, because its rows are copied from Poem.
        db.execSQL("CREATE TABLE " + MarkerTable.TABLE + "(" + MarkerTable._ID + " INTEGER PRIMARY KEY, "
                + MarkerTable.TYPE + " INTEGER, " + MarkerTable.NAME + " TEXT, " + MarkerTable.LOCATION + " TEXT, "
                + MarkerTable.LATITUDE + " REAL, " + MarkerTable.LONGITUDE + " REAL)");
        // Each marker keeps its poem's _ID, so MARKER = _ID below points every poem at its own
        // marker.
        db.execSQL("INSERT INTO Marker SELECT _ID, ?, NAME, LOCATION, LATITUDE, LONGITUDE FROM Poem",
                new Object[]{LocationType.POEM.getValue()});
        // The columns are added empty. The update below fills MARKER and FILE_NAME from existing
        // columns, and RECITER stays null.
        db.execSQL("ALTER TABLE Poem ADD COLUMN " + PoemTable.MARKER + " INTEGER");
        db.execSQL("ALTER TABLE Poem ADD COLUMN " + BoardTable.RECITER + " TEXT");
        db.execSQL("ALTER TABLE Poem ADD COLUMN " + PoemTable.FILE_NAME + " TEXT");
        db.execSQL("UPDATE Poem SET MARKER = _ID, FILE_NAME = POEM");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables and rebuilds them from the raw file, so whatever
        // they held is discarded.
        BoardTable.onDestroy(db);
        db.execSQL("DROP TABLE IF EXISTS " + MarkerTable.TABLE);
        onCreate(db);
    }
}
