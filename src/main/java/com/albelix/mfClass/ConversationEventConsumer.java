package com.albelix.mfClass;

import com.albelix.personalComm.MessageListActivity;

import io.reactivex.functions.Consumer;

/**
 * Consumer of the open conversation's message events (kind 12, the only kind the app builds):
 * when a new message belongs to the shown conversation, the screen reloads its messages.
 */
public final class ConversationEventConsumer implements Consumer<Object> {

    public final int kind;
    public final Object target;
    public final String conversationId;

    public ConversationEventConsumer(int kind, Object target, String conversationId) {
        this.kind = kind;
        this.target = target;
        this.conversationId = conversationId;
    }

    @Override
    public void accept(Object eventConversationId) {
        if (!conversationId.equals(eventConversationId)) {
            return;
        }
        MessageListActivity activity = (MessageListActivity) target;
        activity.runOnUiThread(activity::fetchMessages);
    }
}
