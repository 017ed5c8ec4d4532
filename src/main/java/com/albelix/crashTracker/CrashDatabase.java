package com.albelix.crashTracker;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.diagnostics.CrashDao;

/**
 * The Room database "crash_database" that keeps crashes until they are reported
 * (table crash_table); one instance per process.
 */
public abstract class CrashDatabase extends RoomDatabase {

    private static volatile CrashDatabase instance;

    public abstract CrashDao crashDao();

    public static CrashDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (CrashDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), CrashDatabase.class, "crash_database")
                            .build();
                }
            }
        }
        return instance;
    }
}
