package com.albelix.personalComm;

import com.albelix.utils.MessageSubscriptionManager;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

/**
 * Answer of the mutation that marks one shown message read (MessageListActivity.markMessageAsRead):
 * once the server has it, the member's unread count is read again for the badges.
 */
public final class MarkReadCallback extends GraphQLCall.Callback {
    public final MessageListActivity activity;
    public final PCMessage message;

    public MarkReadCallback(MessageListActivity activity, PCMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void onFailure(ApolloException e) {
        // The message stays unread on the server; the next view marks it again.
    }

    @Override
    public final void onResponse(Response response) {
        if (!response.hasErrors()) {
            MessageSubscriptionManager.getInstance().refreshUnreadCount();
        }
    }
}
