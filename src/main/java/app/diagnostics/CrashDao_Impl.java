/*
 * Runs the crash table's reads and writes through Room's DBUtil.performBlocking on the given
 * database. Each call prepares one SQL statement and closes it in a finally block. Inserts and
 * updates share bindColumns, which binds the ten data columns in the order of COLUMNS, so both
 * statements must keep that placeholder order. The update adds the row id as the eleventh
 * parameter. Both reads share query, which maps each row of a SELECT * result back into a
 * CrashRecord by column position.
 */
package app.diagnostics;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/** CrashDao on the crash database's connection, as Room would generate it. */
public final class CrashDao_Impl implements CrashDao {

    /**
     * Order matters: bindColumns binds parameter 1 to timestamp through parameter 10 to metaData,
     * and the INSERT's placeholders follow this list. id is not listed, so the insert never sets
     * it.
     */
    private static final String COLUMNS =
            "timestamp, stackTrace, reason, thread, userId, buildNumber, osVersion, appVersion, isSynced, metaData";

    private final RoomDatabase db;

    public CrashDao_Impl(RoomDatabase db) {
        this.db = db;
    }

    @Override
    public void insertCrash(CrashRecord crash) {
        // The flags mark this as a write, not a read-only call, run inside a transaction, as in
        // the update below.
        DBUtil.performBlocking(db, false, true, connection -> {
            SQLiteStatement statement = connection.prepare(
                    "INSERT INTO crash_table (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?)");
            try {
                bindColumns(statement, crash);
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    @Override
    public void updateCrash(CrashRecord crash) {
        DBUtil.performBlocking(db, false, true, connection -> {
            SQLiteStatement statement = connection.prepare(
                    "UPDATE crash_table SET timestamp = ?, stackTrace = ?, reason = ?, thread = ?, userId = ?,"
                            + " buildNumber = ?, osVersion = ?, appVersion = ?, isSynced = ?, metaData = ? WHERE id = ?");
            try {
                bindColumns(statement, crash);
                // The WHERE id placeholder is the eleventh, after the ten shared columns. An id
                // that matches no row updates nothing.
                statement.bindLong(11, crash.id);
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        });
    }

    @Override
    public List<CrashRecord> getAllCrashes() {
        return DBUtil.performBlocking(db, true, false, connection -> query(connection, "SELECT * FROM crash_table"));
    }

    @Override
    public List<CrashRecord> getUnsyncedCrashes() {
        return DBUtil.performBlocking(db, true, false,
                connection -> query(connection, "SELECT * FROM crash_table WHERE isSynced = 0"));
    }

    private static void bindColumns(SQLiteStatement statement, CrashRecord crash) {
        if (crash.timestamp == null) statement.bindNull(1); else statement.bindLong(1, crash.timestamp);
        bindText(statement, 2, crash.stackTrace);
        bindText(statement, 3, crash.reason);
        bindText(statement, 4, crash.thread);
        bindText(statement, 5, crash.userId);
        bindText(statement, 6, crash.buildNumber);
        bindText(statement, 7, crash.osVersion);
        bindText(statement, 8, crash.appVersion);
        // Booleans are stored as 1 or 0. A null synced is stored as NULL, which the isSynced = 0
        // query does not match.
        if (crash.synced == null) statement.bindNull(9); else statement.bindLong(9, crash.synced ? 1 : 0);
        bindText(statement, 10, crash.metaData);
    }

    private static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }

    private static List<CrashRecord> query(SQLiteConnection connection, String sql) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            ArrayList<CrashRecord> list = new ArrayList<>();
            while (statement.step()) {
                CrashRecord crash = new CrashRecord();
                // Reads rely on SELECT * returning id first and then the columns in COLUMNS order:
                // index 0 is id, 1 is timestamp and 10 is metaData.
                crash.id = (int) statement.getLong(0);
                crash.timestamp = statement.isNull(1) ? null : statement.getLong(1);
                crash.stackTrace = statement.isNull(2) ? null : statement.getText(2);
                crash.reason = statement.isNull(3) ? null : statement.getText(3);
                crash.thread = statement.isNull(4) ? null : statement.getText(4);
                crash.userId = statement.isNull(5) ? null : statement.getText(5);
                crash.buildNumber = statement.isNull(6) ? null : statement.getText(6);
                crash.osVersion = statement.isNull(7) ? null : statement.getText(7);
                crash.appVersion = statement.isNull(8) ? null : statement.getText(8);
                // Any non-zero stored value reads back as true, and 0 reads back as false.
                crash.synced = statement.isNull(9) ? null : statement.getLong(9) != 0;
                crash.metaData = statement.isNull(10) ? null : statement.getText(10);
                list.add(crash);
            }
            return list;
        } finally {
            statement.close();
        }
    }
}
