package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Operation;

/**
 * Stand-in for AWS AppSync's AppSyncQueryCall (aws-android-sdk-appsync is not served): with no
 * server to reach, an enqueued query fails with a network error.
 */
public class AppSyncQueryCall<T> implements GraphQLCall<T> {
    final Operation operation;
    final boolean[] canceled = {false};

    AppSyncQueryCall(Operation operation) {
        this.operation = operation;
    }

    @Override
    public void enqueue(Callback<T> callback) {
        if (callback != null) {
            AWSAppSyncClient.failLater(callback, canceled);
        }
    }

    @Override
    public void cancel() {
        canceled[0] = true;
    }
}
