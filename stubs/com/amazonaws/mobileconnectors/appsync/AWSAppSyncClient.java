package com.amazonaws.mobileconnectors.appsync;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Subscription;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;
import com.apollographql.apollo.exception.ApolloNetworkException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for AWS AppSync's AWSAppSyncClient (aws-android-sdk-appsync is not served). It POSTs each
 * query and mutation as GraphQL JSON ({operationName, query, variables}) to the ApiUrl of its
 * settings' "AppSync" section and reads the answer through the operation's mappers; a subscription
 * registers with the same endpoint and then asks it for its pushed items ({subscriptionId}). A call
 * that can't reach the server fails with a network error, as the real client's does.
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
    final String apiUrl;
    final OkHttpClient http = new OkHttpClient.Builder().readTimeout(20, TimeUnit.SECONDS).build();

    AWSAppSyncClient(Builder builder) {
        this.context = builder.context;
        this.awsConfiguration = builder.awsConfiguration;
        this.credentialsProvider = builder.credentialsProvider;
        JSONObject appSync = awsConfiguration != null ? awsConfiguration.optJsonObject("AppSync") : null;
        this.apiUrl = appSync != null ? appSync.optString("ApiUrl", null) : null;
    }

    /** POSTs the body to the ApiUrl; the answer's JSON, or the failure the real client reports. */
    JSONObject post(JSONObject body) throws ApolloException {
        if (apiUrl == null) throw new ApolloNetworkException(NO_SERVER);
        Request request = new Request.Builder().url(apiUrl)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json; charset=utf-8"))).build();
        try (okhttp3.Response response = http.newCall(request).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) throw new ApolloHttpException(response.code(), response.message());
            return new JSONObject(text);
        } catch (IOException | JSONException e) {
            throw new ApolloNetworkException("Failed to execute http call", e);
        }
    }

    /** Runs a query or mutation on the dispatcher and hands its outcome to the callback. */
    <T> void call(Operation operation, GraphQLCall.Callback<T> callback, boolean[] canceled) {
        DISPATCHER.execute(() -> {
            Response<T> response;
            try {
                response = GraphQLJson.response(operation, post(GraphQLJson.request(operation)));
            } catch (ApolloHttpException e) {
                if (!canceled[0] && callback != null) callback.onHttpError(e);
                return;
            } catch (ApolloNetworkException e) {
                if (!canceled[0] && callback != null) callback.onNetworkError(e);
                return;
            } catch (ApolloException | IOException | RuntimeException e) {
                if (!canceled[0] && callback != null) callback.onFailure(new ApolloException("Failed to parse the answer", e));
                return;
            }
            if (!canceled[0] && callback != null) callback.onResponse(response);
        });
    }

    /** Stops the client; the stand-in holds no connection, so there is nothing to close. */
    public void shutdown() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncQueryCall<T> query(Query<D, T, V> query) {
        return new AppSyncQueryCall<>(this, query);
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncMutationCall<T> mutate(Mutation<D, T, V> mutation) {
        return new AppSyncMutationCall<>(this, mutation);
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncSubscriptionCall<T> subscribe(Subscription<D, T, V> subscription) {
        return new AppSyncSubscriptionCall<>(this, subscription);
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
}
