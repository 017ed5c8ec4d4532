package com.albelix.personalComm;

import com.albelix.utils.MessageSubscriptionManager;

import java.util.function.Consumer;

import local.ConversationEntity;

/**
 * Consumes a stored-conversation lookup of MessageListActivity: mode 0 takes the reloaded row
 * (ConversationEntity) into the screen, mode 1 follows an unread-count decrement by refreshing the
 * member's unread badge.
 */
public final class ConversationUpdateConsumer implements Consumer {
    public final MessageListActivity activity;
    public final String conversationId;
    public final int mode;

    public ConversationUpdateConsumer(MessageListActivity activity, String conversationId, int mode) {
        this.activity = activity;
        this.conversationId = conversationId;
        this.mode = mode;
    }

    @Override
    public final void accept(Object value) {
        switch (mode) {
            case 0: {
                ConversationEntity entity = (ConversationEntity) value;
                // A row of another conversation (the screen moved on meanwhile) is ignored.
                if (entity == null || !conversationId.equals(entity.getConversationId())) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    activity.conversation = new PCConversation(entity);
                    activity.bindConversationHeader();
                });
                return;
            }
            default:
                MessageSubscriptionManager.getInstance().refreshUnreadCount();
        }
    }
}
