package com.albelix.utils;

import com.albelix.personalComm.PCMessage;
import com.amazonaws.amplify.generated.graphql.OnCreateInappMessageForUserSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

/**
 * Listener of the member's in-app message subscription: each message is shown on the in-app
 * message screen (MessageSubscriptionManager.showInAppMessage with its message type); when the
 * subscription ends, its field is cleared so a later subscribe call opens it again.
 */
public final class InAppMessageCallback implements AppSyncSubscriptionCall.Callback {

    @Override
    public void onResponse(Response response) {
        OnCreateInappMessageForUserSubscription.Data data = (OnCreateInappMessageForUserSubscription.Data) response.data();
        if (data == null || data.getOnCreateInappMessageForUser() == null) {
            return;
        }
        OnCreateInappMessageForUserSubscription.OnCreateInappMessageForUser item = data.getOnCreateInappMessageForUser();
        PCMessage message = new PCMessage();
        message.id = item.getId();
        message.from = item.getFrom();
        message.to = item.getTo();
        message.messageType = item.getMessageType();
        message.messageParts = item.getMessageParts();
        message.createdTimeString = item.getCreatedTime();
        message.campaignIdString = item.getCampaignId();
        message.extCampaignIdString = item.getExtCampaignId();
        message.extMessageIdString = item.getExtMessageId();
        MessageSubscriptionManager.showInAppMessage(message, item.getMessageType());
    }

    @Override
    public void onFailure(ApolloException e) {
        MessageSubscriptionManager.getInstance().createInAppSubscription = null;
    }

    @Override
    public void onCompleted() {
        MessageSubscriptionManager.getInstance().createInAppSubscription = null;
    }
}
