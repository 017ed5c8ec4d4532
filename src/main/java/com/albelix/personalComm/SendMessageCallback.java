package com.albelix.personalComm;

import java.util.Objects;

/**
 * Callback for a send request tied to one message id and list position.
 */
public final class SendMessageCallback extends u6.a_2 {
    public final MessageListActivity activity;
    public final String messageId;
    public final int position;

    public SendMessageCallback(MessageListActivity messageListActivity, String messageId, int position) {
        this.activity = messageListActivity;
        this.messageId = messageId;
        this.position = position;
    }

    @Override
    public final void a(a7.b_2 anError) {
        // isFetching is cleared on both the error path and the response path.
        this.activity.isFetching = false;
        Objects.toString(anError);
    }

    @Override
    public final void c(v6.m_2 response) {
        MessageListActivity messageListActivity = this.activity;
        messageListActivity.isFetching = false;
        // Only when response.a() is false is isResumed set and the follow-up task run on the UI
        // thread.
        if (!response.a()) {
            messageListActivity.isResumed = true;
            messageListActivity.runOnUiThread(new ConversationTaskRunnable(this, this.messageId, this.position));
        }
    }
}
