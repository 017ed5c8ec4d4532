package com.apollographql.apollo.exception;

/** Stand-in for AppSync's ApolloNetworkException (aws-android-sdk-appsync is not served): a GraphQL call that could not reach its server. */
public final class ApolloNetworkException extends ApolloException {
    public ApolloNetworkException(String message) {
        super(message);
    }

    public ApolloNetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
