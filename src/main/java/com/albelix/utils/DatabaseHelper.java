/*
 * Opens the app's SQLite database at schema version 3. A fresh install gets the favourites table
 * and the location table, and an older favourites table is upgraded in place.
 */
package com.albelix.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.albelix.locationFinder.Location;

public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Raising this version number makes Android call onUpgrade with the old number, so the
        // oldVersion checks there must match it.
        super(context, "myFitApp.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS gsFavourites(id integer primary key autoincrement, activityId text not null, activityName text not null, siteId text not null, siteName text not null, typeId text not null, typeName text not null, reservationId text null);");
        db.execSQL(Location.createDBQuery());

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 2) {
            // Versions 2 and lower lack the reservationId column, so we need to add it
            db.execSQL("ALTER TABLE gsFavourites ADD COLUMN reservationId TEXT NULL;");
        }
    }

}
