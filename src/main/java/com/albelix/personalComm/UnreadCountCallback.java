package com.albelix.personalComm;

import com.amazonaws.amplify.generated.graphql.UpdateUnreadCountMutation;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

/**
 * Answer of the mutation that clears the member's unread count of the open conversation at the server
 * (UpdateUnreadCountMutation, sent when the thread's stored row is read): either way the mutation is no
 * longer in progress, so the thread's next read of its row may send it again.
 */
public final class UnreadCountCallback extends GraphQLCall.Callback<UpdateUnreadCountMutation.Data> {
    public final MessageListActivity activity;
    public final String conversationId;
    public final int count;

    public UnreadCountCallback(MessageListActivity activity, String conversationId, int count) {
        this.activity = activity;
        this.conversationId = conversationId;
        this.count = count;
    }

    @Override
    public final void onFailure(ApolloException e) {
        this.activity.markReadInProgress = false;
    }

    @Override
    public final void onResponse(Response<UpdateUnreadCountMutation.Data> response) {
        this.activity.markReadInProgress = false;
    }
}
