package com.amazonaws.mobileconnectors.appsync;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.exception.ApolloNetworkException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for AWS AppSync's AWSAppSyncClient (aws-android-sdk-appsync is not served). It reaches
 * no server and behaves like the real client without a network: a query fails with a network
 * error, a mutation stays queued and never answers, a subscription fails to connect.
 */
public class AWSAppSyncClient {
    /** Callbacks run off the caller's thread, as the real client's dispatcher does. */
    static final ExecutorService DISPATCHER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "AppSync stand-in");
        t.setDaemon(true);
        return t;
    });

    static final String NO_SERVER = "AppSync stand-in: no server can be reached";

    final Context context;
    final AWSConfiguration awsConfiguration;
    final AWSCredentialsProvider credentialsProvider;

    AWSAppSyncClient(Builder builder) {
        this.context = builder.context;
        this.awsConfiguration = builder.awsConfiguration;
        this.credentialsProvider = builder.credentialsProvider;
    }

    /** Stops the client; the stand-in holds no connection, so there is nothing to close. */
    public void shutdown() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncQueryCall<T> query(Query<D, T, V> query) {
        return new AppSyncQueryCall<>(query);
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncMutationCall<T> mutate(Mutation<D, T, V> mutation) {
        return new AppSyncMutationCall<>(mutation);
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncSubscriptionCall<T> subscribe(Subscription<D, T, V> subscription) {
        return new AppSyncSubscriptionCall<>(subscription);
    }

    /** Collects the client's settings. */
    public static class Builder {
        Context context;
        AWSConfiguration awsConfiguration;
        AWSCredentialsProvider credentialsProvider;

        public Builder context(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration awsConfiguration) {
            this.awsConfiguration = awsConfiguration;
            return this;
        }

        public Builder credentialsProvider(AWSCredentialsProvider credentialsProvider) {
            this.credentialsProvider = credentialsProvider;
            return this;
        }

        public AWSAppSyncClient build() {
            if (context == null) {
                throw new RuntimeException("A valid Android Context is required.");
            }
            return new AWSAppSyncClient(this);
        }
    }

    static <T> void failLater(GraphQLCall.Callback<T> callback, boolean[] canceled) {
        DISPATCHER.execute(() -> {
            if (!canceled[0]) {
                callback.onNetworkError(new ApolloNetworkException(NO_SERVER));
            }
        });
    }
}
