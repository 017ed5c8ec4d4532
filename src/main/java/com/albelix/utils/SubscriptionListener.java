package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

/**
 * Listener of the last-message subscription (MessageSubscriptionManager.listener): each updated
 * conversation goes to messageStream as a PCUserConversation (the conversation list maps it) and the member's unread count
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
        PCUserConversation conversation = new PCUserConversation();
        conversation.userConversationId = data.a.b;
        conversation.conversationId = data.a.c;
        conversation.userId = data.a.d;
        conversation.unreadCount = data.a.h;
        conversation.lastMessage = data.a.i;
        conversation.lastMessageAt = data.a.j;
        conversation.notificationStatus = data.a.k;
        manager.messageStream.onNext(conversation);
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
