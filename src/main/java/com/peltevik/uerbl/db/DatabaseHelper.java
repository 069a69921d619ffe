/*
 * Creates the one cache table that stores JSON text by type id. SQLiteOpenHelper calls onCreate on
 * the first open and onUpgrade when the version passed in rises.
 */
package com.peltevik.uerbl.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the cache database: one JSON text per type id.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key or unique constraint, so the same type_id can be stored more than once.
        db.execSQL("CREATE TABLE table_common_cache (type_id INTEGER, json_cache TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version bump wipes every cached row instead of migrating the rows.
        db.execSQL("DROP TABLE IF EXISTS table_common_cache");
        onCreate(db);
    }
}
