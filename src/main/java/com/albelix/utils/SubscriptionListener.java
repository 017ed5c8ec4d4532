package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

/**
 * Listener of the last-message subscription (MessageSubscriptionManager.listener): each updated
 * conversation goes to messageStream (the conversation list maps it) and the member's unread count
 * is read again; when the subscription ends, its field is cleared so a later subscribe call opens
 * it again.
 */
public final class SubscriptionListener implements AppSyncSubscriptionCall.Callback {

    public final MessageSubscriptionManager manager;

    public SubscriptionListener(MessageSubscriptionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Response response) {
        OnUpdateLastMessageInUserConversationSubscription.Data data =
                (OnUpdateLastMessageInUserConversationSubscription.Data) response.data();
        if (data == null || data.a == null) {
            return;
        }
        manager.messageStream.onNext(data.a);
        manager.refreshUnreadCount();
    }

    @Override
    public void onFailure(ApolloException e) {
        manager.lastMessageSubscription = null;
    }

    @Override
    public void onCompleted() {
        manager.lastMessageSubscription = null;
    }
}
