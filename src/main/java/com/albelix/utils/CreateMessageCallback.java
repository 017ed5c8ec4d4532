package com.albelix.utils;

import com.albelix.personalComm.PCMessage;
import com.amazonaws.amplify.generated.graphql.OnCreateMessageForUserSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

/**
 * Listener of the member's created-message subscription: each new personal message is stored (the
 * open conversation reads its messages from the store), recorded as received and handed to
 * MessageSubscriptionManager.messageEvents (the open conversation listens);
 * when the subscription ends, its field is cleared so a later subscribe call opens it again.
 */
public final class CreateMessageCallback implements AppSyncSubscriptionCall.Callback {

    public final MessageSubscriptionManager manager;

    public CreateMessageCallback(MessageSubscriptionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Response response) {
        OnCreateMessageForUserSubscription.Data data = (OnCreateMessageForUserSubscription.Data) response.data();
        if (data == null || data.a == null) {
            return;
        }
        OnCreateMessageForUserSubscription.OnCreateMessageForUser item = data.a;
        PCMessage message = new PCMessage();
        message.id = item.b;
        message.conversationId = item.c;
        message.from = item.d;
        message.to = item.e;
        message.messageType = item.f;
        message.messageParts = item.g;
        message.createdTimeString = item.h;
        message.receivedTimeString = item.i;
        message.readTimeString = item.j;
        message.campaignIdString = item.k;
        message.extCampaignIdString = item.l;
        message.extMessageIdString = item.m;
        manager.repository.insertAsync(message).join();
        manager.messageDidReceived(message, false);
        manager.messageEvents.onNext(message);
    }

    @Override
    public void onFailure(ApolloException e) {
        manager.createMessageSubscription = null;
    }

    @Override
    public void onCompleted() {
        manager.createMessageSubscription = null;
    }
}
