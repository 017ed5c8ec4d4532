package com.apollographql.apollo.exception;

/** Stand-in for AppSync's ApolloException (aws-android-sdk-appsync is not served): a failed GraphQL call. */
public class ApolloException extends Exception {
    public ApolloException(String message) {
        super(message);
    }

    public ApolloException(String message, Throwable cause) {
        super(message, cause);
    }
}
