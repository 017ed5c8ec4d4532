package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloNetworkException;

/**
 * Stand-in for AWS AppSync's AppSyncSubscriptionCall (aws-android-sdk-appsync is not served): the
 * subscription can't connect, so execute reports one failure and no message ever arrives.
 */
public class AppSyncSubscriptionCall<T> {
    final Operation operation;
    volatile boolean canceled;

    AppSyncSubscriptionCall(Operation operation) {
        this.operation = operation;
    }

    public void execute(Callback<T> callback) {
        AWSAppSyncClient.DISPATCHER.execute(() -> {
            if (!canceled) {
                callback.onFailure(new ApolloNetworkException(AWSAppSyncClient.NO_SERVER));
            }
        });
    }

    public void cancel() {
        canceled = true;
    }

    /** Receives the messages of a subscription. */
    public interface Callback<T> {
        void onResponse(Response<T> response);

        void onFailure(ApolloException e);

        void onCompleted();
    }
}
