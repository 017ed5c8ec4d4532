/*
 * Gives CrashDatabase its Room plumbing. The open delegate creates or drops the single crash_table
 * at schema version 1. The invalidation tracker watches that table, and crashDao builds one
 * CrashDao_Impl bound to this database on first use. Room calls createOpenDelegate and
 * createInvalidationTracker itself while it builds the database, so callers reach this class only
 * through CrashDatabase.getInstance and crashDao.
 */
package com.albelix.crashTracker;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.RoomOpenDelegateMarker;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import app.diagnostics.CrashDao;
import app.diagnostics.CrashDao_Impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.reflect.KClass;

/** CrashDatabase as Room's annotation processor would generate it (schema version 1). */
public final class CrashDatabase_Impl extends CrashDatabase {

    /**
     * The id is AUTOINCREMENT, so every inserted row gets a new, increasing id. Every other column
     * may be NULL, so a crash can be stored with fields missing.
     */
    private static final String CREATE_CRASH_TABLE = "CREATE TABLE IF NOT EXISTS `crash_table` ("
            + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER, `stackTrace` TEXT,"
            + " `reason` TEXT, `thread` TEXT, `userId` TEXT, `buildNumber` TEXT, `osVersion` TEXT,"
            + " `appVersion` TEXT, `isSynced` INTEGER, `metaData` TEXT)";

    private volatile CrashDao crashDao;

    @Override
    protected RoomOpenDelegateMarker createOpenDelegate() {
        // Room compares this version with the one stored in the database file, so a schema change
        // needs a higher number and a migration on the builder, or opening fails.
        return new RoomOpenDelegate(1, "crash_table_v1", "crash_table_v1") {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                SQLite.execSQL(connection, CREATE_CRASH_TABLE);
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `crash_table`");
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                // Always reports a match, so a crash_table whose columns differ from
                // CREATE_CRASH_TABLE is not caught here.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Room notifies observers only for the tables named here.
        return new InvalidationTracker(this, new HashMap<>(), new HashMap<>(), "crash_table");
    }

    @Override
    public void clearAllTables() {
        // false because crash_table has no foreign keys, so Room does not have to turn off
        // constraint checks while it deletes the rows.
        performClear(false, "crash_table");
    }

    @Override
    protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
        return new HashMap<>();
    }

    @Override
    public CrashDao crashDao() {
        // The volatile field plus a second check under the lock make concurrent callers share one
        // DAO instance.
        if (crashDao == null) {
            synchronized (this) {
                if (crashDao == null) {
                    crashDao = new CrashDao_Impl(this);
                }
            }
        }
        return crashDao;
    }
}
