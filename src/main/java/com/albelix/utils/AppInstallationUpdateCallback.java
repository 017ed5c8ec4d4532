package com.albelix.utils;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

/**
 * Callback of the app installation update (UpdateAppInstallationMutation, AppInstallationManager.updateAppInstallation):
 * the app only sends the update and reads nothing back, so the answer and a failure are dropped.
 */
public final class AppInstallationUpdateCallback extends GraphQLCall.Callback {

    @Override
    public void onResponse(Response response) {
    }

    @Override
    public void onFailure(ApolloException e) {
    }
}
