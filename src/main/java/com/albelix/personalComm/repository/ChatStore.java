package com.albelix.personalComm.repository;

import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.albelix.database.MFADatabase;
import com.albelix.myfitapplib.App;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Statement helpers shared by the personal-communication stores over the chat tables of
 * MFADatabase (pc_conversation, pc_message, pc_sync_details).
 */
final class ChatStore {

    private ChatStore() {
    }

    static <R> R read(Function<SQLiteConnection, R> block) {
        return DBUtil.performBlocking(database(), true, false, block::apply);
    }

    static <R> R write(Function<SQLiteConnection, R> block) {
        return DBUtil.performBlocking(database(), false, true, block::apply);
    }

    /** Runs a statement that returns no rows, binding args (a null binds NULL). */
    static void execute(SQLiteConnection connection, String sql, Object... args) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            bind(statement, args);
            statement.step();
        } finally {
            statement.close();
        }
    }

    /** Maps every row of the query. */
    static <T> List<T> query(SQLiteConnection connection, String sql, Function<SQLiteStatement, T> mapper, Object... args) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            bind(statement, args);
            List<T> rows = new ArrayList<>();
            while (statement.step()) {
                rows.add(mapper.apply(statement));
            }
            return rows;
        } finally {
            statement.close();
        }
    }

    static void bind(SQLiteStatement statement, Object... args) {
        for (int i = 0; i < args.length; i++) {
            Object value = args[i];
            int index = i + 1;
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof Boolean) {
                statement.bindLong(index, (Boolean) value ? 1L : 0L);
            } else if (value instanceof Number) {
                statement.bindLong(index, ((Number) value).longValue());
            } else {
                statement.bindText(index, value.toString());
            }
        }
    }

    static String text(SQLiteStatement statement, String column) {
        int index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, column);
        return statement.isNull(index) ? null : statement.getText(index);
    }

    static Long number(SQLiteStatement statement, String column) {
        int index = SQLiteStatementUtil.getColumnIndexOrThrow(statement, column);
        return statement.isNull(index) ? null : statement.getLong(index);
    }

    static Boolean flag(SQLiteStatement statement, String column) {
        Long value = number(statement, column);
        return value == null ? null : value != 0;
    }

    private static MFADatabase database() {
        return MFADatabase.getInstance(App.getAppContext());
    }
}
