package com.albelix.personalComm.repository;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * The member's sync bookkeeping (pc_sync_details table): total unread count, the conversation to
 * page after, and the time of the last edit sync.
 */
public class LocalConversationSource {

    /** Lowers the member's total unread count by count, not below zero; yields the new total. */
    public CompletableFuture<Integer> decrementTotalUnreadCountAsync(String userId, int count) {
        return CompletableFuture.supplyAsync(() -> ChatStore.write(connection -> {
            ChatStore.execute(connection, "UPDATE pc_sync_details SET total_unread_message_count ="
                    + " MAX(COALESCE(total_unread_message_count, 0) - ?, 0) WHERE user_id = ?", count, userId);
            return totalUnreadCount(connection, userId);
        }));
    }

    static Integer totalUnreadCount(androidx.sqlite.SQLiteConnection connection, String userId) {
        List<Long> rows = ChatStore.query(connection,
                "SELECT total_unread_message_count FROM pc_sync_details WHERE user_id = ?",
                statement -> ChatStore.number(statement, "total_unread_message_count"), userId);
        if (rows.isEmpty() || rows.get(0) == null) {
            return null;
        }
        return rows.get(0).intValue();
    }

    static String text(androidx.sqlite.SQLiteConnection connection, String column, String userId) {
        List<String> rows = ChatStore.query(connection,
                "SELECT " + column + " FROM pc_sync_details WHERE user_id = ?",
                statement -> ChatStore.text(statement, column), userId);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Sets one column of the member's row, creating the row first when missing. */
    static void set(androidx.sqlite.SQLiteConnection connection, String column, Object value, String userId) {
        ChatStore.execute(connection, "INSERT OR IGNORE INTO pc_sync_details (user_id) VALUES (?)", userId);
        ChatStore.execute(connection, "UPDATE pc_sync_details SET " + column + " = ? WHERE user_id = ?", value, userId);
    }
}
