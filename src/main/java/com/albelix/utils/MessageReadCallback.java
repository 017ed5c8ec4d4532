package com.albelix.utils;

import com.albelix.personalComm.PCMessage;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

/**
 * Answer of the mutation that stores a message's received and read times
 * (MessageSubscriptionManager.markMessageReadAndReceived): once the server has it, the member's
 * unread count is read again, as MarkReadCallback does.
 */
public final class MessageReadCallback extends GraphQLCall.Callback {

    public final MessageSubscriptionManager manager;
    public final PCMessage message;

    public MessageReadCallback(MessageSubscriptionManager manager, PCMessage message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.hasErrors()) {
            manager.refreshUnreadCount();
        }
    }

    @Override
    public void onFailure(ApolloException e) {
    }
}
