package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Operation;

/**
 * Stand-in for AWS AppSync's AppSyncMutationCall (aws-android-sdk-appsync is not served): an
 * enqueued mutation is sent to the client's server and its answer (or failure) goes to the callback.
 */
public class AppSyncMutationCall<T> implements GraphQLCall<T> {
    final AWSAppSyncClient client;
    final Operation operation;
    final boolean[] canceled = {false};

    AppSyncMutationCall(AWSAppSyncClient client, Operation operation) {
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
