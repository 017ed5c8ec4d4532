/*
 * Apollo callback for a message-send GraphQL call from MessageListActivity. Both outcomes clear
 * the activity's isFetching flag. An error-free response also sets isResumed and runs
 * ConversationTaskRunnable with the message id and row position on the UI thread.
 */
package com.albelix.personalComm;

import java.util.Objects;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

public final class SendMessageCallback extends GraphQLCall.Callback {
    public final MessageListActivity activity;
    public final String messageId;
    /**
     * The row index handed to ConversationTaskRunnable together with messageId.
     */
    public final int position;

    public SendMessageCallback(MessageListActivity messageListActivity, String messageId, int position) {
        this.activity = messageListActivity;
        this.messageId = messageId;
        this.position = position;
    }

    @Override
    public final void onFailure(ApolloException anError) {
        // A failure clears only isFetching; isResumed stays as it was and no UI task is run.
        this.activity.isFetching = false;
        Objects.toString(anError);
    }

    @Override
    public final void onResponse(Response response) {
        MessageListActivity messageListActivity = this.activity;
        // isFetching is cleared before the error check, so it is reset even when the response
        // carries GraphQL errors.
        messageListActivity.isFetching = false;
        // Only when response.hasErrors() is false is isResumed set and the follow-up task run on the UI
        // thread.
        if (!response.hasErrors()) {
            messageListActivity.isResumed = true;
            // Apollo callbacks can arrive off the main thread, so the UI work is posted through
            // runOnUiThread.
            messageListActivity.runOnUiThread(new ConversationTaskRunnable(this, this.messageId, this.position));
        }
    }
}
