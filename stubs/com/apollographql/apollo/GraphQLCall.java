package com.apollographql.apollo;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;
import com.apollographql.apollo.exception.ApolloNetworkException;

/**
 * Stand-in for AppSync's GraphQLCall (aws-android-sdk-appsync is not served): a prepared
 * query or mutation whose outcome goes to a {@link Callback}.
 */
public interface GraphQLCall<T> {
    void enqueue(Callback<T> callback);

    void cancel();

    /** Receives the outcome of a call. */
    abstract class Callback<T> {
        public abstract void onResponse(Response<T> response);

        public abstract void onFailure(ApolloException e);

        public void onHttpError(ApolloHttpException e) {
            onFailure(e);
        }

        public void onNetworkError(ApolloNetworkException e) {
            onFailure(e);
        }
    }
}
