package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Operation;

/**
 * Stand-in for AWS AppSync's AppSyncQueryCall (aws-android-sdk-appsync is not served): an enqueued
 * query is sent to the client's server and its answer (or failure) goes to the callback.
 */
public class AppSyncQueryCall<T> implements GraphQLCall<T> {
    final AWSAppSyncClient client;
    final Operation operation;
    final boolean[] canceled = {false};

    AppSyncQueryCall(AWSAppSyncClient client, Operation operation) {
        this.client = client;
        this.operation = operation;
    }

    @Override
    public void enqueue(Callback<T> callback) {
        client.call(operation, callback, canceled);
    }

    @Override
    public void cancel() {
        canceled[0] = true;
    }
}
