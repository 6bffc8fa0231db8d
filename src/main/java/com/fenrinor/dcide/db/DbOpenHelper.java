/*
 * Opens an SQLite database file at the given path under schema version 1, and creates or migrates
 * nothing itself.
 */
package com.fenrinor.dcide.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database file, which start-up copies from the bundled one with every table.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    public DbOpenHelper(Context context, String path) {
        // The null factory gives default cursors, and raising the version would only run the empty
        // onUpgrade.
        super(context, path, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
