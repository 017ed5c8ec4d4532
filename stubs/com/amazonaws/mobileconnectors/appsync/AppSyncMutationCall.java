package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Operation;

/**
 * Stand-in for AWS AppSync's AppSyncMutationCall (aws-android-sdk-appsync is not served): like the
 * real client offline, an enqueued mutation waits in its queue for a network that never comes, so
 * its callback is never called.
 */
public class AppSyncMutationCall<T> implements GraphQLCall<T> {
    final Operation operation;
    boolean canceled;

    AppSyncMutationCall(Operation operation) {
        this.operation = operation;
    }

    @Override
    public void enqueue(Callback<T> callback) {
        // Queued until a network is available; the stand-in has none.
    }

    @Override
    public void cancel() {
        canceled = true;
    }
}
