package com.albelix.personalComm.repository;

import android.os.Handler;
import android.os.Looper;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.member.MemberProfile;
import app.session.AppSession;
import app.sync.SyncRequest;

import com.albelix.personalComm.PCConversation;

import inbox.ConversationsResponse;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import local.ConversationEntity;

import network.ApiError;

import remote.ConversationItem;
import remote.UserConversationItem;

import sync.SyncListener;

/**
 * The member's conversations: synced from the server into the pc_conversation table and read
 * back from there; works with the message store and the sync bookkeeping it is given.
 */
public class ConversationRepository {

    public final ReadStateRepository messageRepository;
    public final LocalConversationSource syncDetails;

    public ConversationRepository(ReadStateRepository messageRepository, LocalConversationSource syncDetails) {
        this.messageRepository = messageRepository;
        this.syncDetails = syncDetails;
    }

    /**
     * Loads the first page of the current member's conversations from the server and stores it;
     * the callback hears the outcome on the main thread.
     */
    public void fetchConversations(ConversationCallback callback) {
        MemberProfile member = AppSession.getInstance().getCurrentMember();
        String memberId = member != null ? member.getMemberId() : null;
        if (memberId == null) {
            report(callback, new ApiError());
            return;
        }
        new SyncRequest(memberId, new SyncListener() {
            @Override
            public void onConversationsLoaded(SyncRequest request, Object result) {
                ConversationsResponse response = (ConversationsResponse) result;
                CompletableFuture.runAsync(() -> store(memberId, response))
                        .whenComplete((ignored, failure) -> report(callback, failure == null ? null : new ApiError()));
            }

            @Override
            public void onSyncFinished(SyncRequest request, ApiError error) {
                report(callback, error != null ? error : new ApiError());
            }
        }).execute();
    }

    public CompletableFuture<List<ConversationEntity>> getConversationsByUserIdAsync(String userId) {
        return CompletableFuture.supplyAsync(() -> ChatStore.read(connection -> ChatStore.query(connection,
                "SELECT * FROM pc_conversation WHERE subject_to = ? ORDER BY conversation_id DESC",
                ConversationRepository::entity, userId)));
    }

    /** The member's row for the conversation, or null. */
    public CompletableFuture<ConversationEntity> getConversationByConversationIdAndUserIdAsync(String conversationId, String userId) {
        return CompletableFuture.supplyAsync(() -> ChatStore.read(connection -> {
            List<ConversationEntity> rows = ChatStore.query(connection,
                    "SELECT * FROM pc_conversation WHERE conversation_id = ? AND subject_to = ?",
                    ConversationRepository::entity, conversationId, userId);
            return rows.isEmpty() ? null : rows.get(0);
        }));
    }

    public CompletableFuture<List<String>> fetchAllConversationIdsFromDbAsync(String userId) {
        return CompletableFuture.supplyAsync(() -> ChatStore.read(connection -> ChatStore.query(connection,
                "SELECT conversation_id FROM pc_conversation WHERE subject_to = ?",
                statement -> ChatStore.text(statement, "conversation_id"), userId)));
    }

    /** The time of the member's last edited-conversations sync, or null before the first one. */
    public CompletableFuture<String> getLastUpdatedSyncTimeForUpdateConvOnEditAsync(String userId) {
        return CompletableFuture.supplyAsync(() -> ChatStore.read(connection ->
                LocalConversationSource.text(connection, "last_updated_sync_time", userId)));
    }

    public CompletableFuture<Void> setLastUpdatedSyncTimeForUpdateConvOnEditAsync(String userId, String lastUpdatedSyncTime) {
        return CompletableFuture.runAsync(() -> ChatStore.write(connection -> {
            LocalConversationSource.set(connection, "last_updated_sync_time", lastUpdatedSyncTime, userId);
            return null;
        }));
    }

    /** The conversation the next page starts after (the last one of the pages loaded so far), or null. */
    public CompletableFuture<String> getPaginationConversationIdAsync(String userId) {
        return CompletableFuture.supplyAsync(() -> ChatStore.read(connection ->
                LocalConversationSource.text(connection, "pagination_conversation_id", userId)));
    }

    /** The member's unread messages: the synced total, else the sum over the stored conversations. */
    public CompletableFuture<Integer> getUnreadCountForUserAsync(String userId) {
        return CompletableFuture.supplyAsync(() -> ChatStore.read(connection -> {
            Integer total = LocalConversationSource.totalUnreadCount(connection, userId);
            return total != null ? total : sumUnread(connection, userId);
        }));
    }

    public CompletableFuture<Void> updateNotificationStatusAsync(String conversationId, String userId, Boolean notificationStatus) {
        return CompletableFuture.runAsync(() -> ChatStore.write(connection -> {
            ChatStore.execute(connection, "UPDATE pc_conversation SET notification_status = ?"
                    + " WHERE conversation_id = ? AND subject_to = ?", notificationStatus, conversationId, userId);
            return null;
        }));
    }

    private void store(String memberId, ConversationsResponse response) {
        ChatStore.write(connection -> {
            String lastConversationId = null;
            for (UserConversationItem item : response.userConversations) {
                PCConversation conversation = new PCConversation(item);
                String userId = item.getUserId() != null ? item.getUserId() : memberId;
                String id = item.getId() != null ? item.getId() : item.getConversationId() + "_" + userId;
                ConversationItem details = item.getConversation();
                ChatStore.execute(connection, "INSERT OR REPLACE INTO pc_conversation (id, user_conversation_id,"
                        + " conversation_id, subject_to, name, description, display_picture_url, unread_message_count,"
                        + " last_message, last_message_at, last_message_at_date, notification_status, is_deleted)"
                        + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        id, item.getId(), item.getConversationId(), userId, conversation.name, conversation.description,
                        conversation.displayPictureUrl, conversation.unreadCount, conversation.lastMessage,
                        conversation.lastMessageAt,
                        conversation.lastMessageAtDate != null ? conversation.lastMessageAtDate.getTime() : null,
                        item.getNotification(), details != null ? details.getDeleted() : null);
                lastConversationId = item.getConversationId();
            }
            if (lastConversationId != null) {
                LocalConversationSource.set(connection, "pagination_conversation_id", lastConversationId, memberId);
            }
            Integer total = response.totalUnreadCount != null ? response.totalUnreadCount : sumUnread(connection, memberId);
            LocalConversationSource.set(connection, "total_unread_message_count", total, memberId);
            return null;
        });
    }

    private static Integer sumUnread(SQLiteConnection connection, String userId) {
        List<Long> rows = ChatStore.query(connection,
                "SELECT SUM(unread_message_count) AS total FROM pc_conversation WHERE subject_to = ?",
                statement -> ChatStore.number(statement, "total"), userId);
        return rows.isEmpty() || rows.get(0) == null ? 0 : rows.get(0).intValue();
    }

    private static ConversationEntity entity(SQLiteStatement statement) {
        Long unread = ChatStore.number(statement, "unread_message_count");
        return new ConversationEntity(
                ChatStore.text(statement, "id"),
                ChatStore.text(statement, "user_conversation_id"),
                ChatStore.text(statement, "conversation_id"),
                ChatStore.text(statement, "subject_to"),
                ChatStore.text(statement, "name"),
                ChatStore.text(statement, "description"),
                ChatStore.text(statement, "display_picture_url"),
                unread != null ? unread.intValue() : null,
                ChatStore.text(statement, "last_message"),
                ChatStore.text(statement, "last_message_at"),
                ChatStore.number(statement, "last_message_at_date"),
                ChatStore.flag(statement, "notification_status"),
                ChatStore.flag(statement, "is_deleted"));
    }

    /** Hands the outcome to the callback on the main thread: success when error is null. */
    private static void report(ConversationCallback callback, ApiError error) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                callback.onFetchSuccess();
            } else {
                callback.onErrorOnFetch(error);
            }
        });
    }
}
