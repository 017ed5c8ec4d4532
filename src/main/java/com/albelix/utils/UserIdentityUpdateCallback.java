package com.albelix.utils;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

/**
 * Callback of the member identity update (UpdateUserIdentityMutation, UserIdentityCallback):
 * the app only sends the update and reads nothing back, so the answer and a failure are dropped.
 */
public final class UserIdentityUpdateCallback extends GraphQLCall.Callback {

    @Override
    public void onResponse(Response response) {
    }

    @Override
    public void onFailure(ApolloException e) {
    }
}
