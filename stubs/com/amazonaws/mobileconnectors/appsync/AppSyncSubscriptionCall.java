package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for AWS AppSync's AppSyncSubscriptionCall (aws-android-sdk-appsync is not served): execute
 * registers the subscription with the client's server, then asks it every 200 ms for the items
 * pushed since ({subscriptionId} -> {items: [data]}) and hands each to the callback; when the server
 * can't be reached or no longer knows the subscription, the callback hears one failure and the
 * subscription ends.
 */
public class AppSyncSubscriptionCall<T> {
    final AWSAppSyncClient client;
    final Operation operation;
    volatile boolean canceled;

    AppSyncSubscriptionCall(AWSAppSyncClient client, Operation operation) {
        this.client = client;
        this.operation = operation;
    }

    public void execute(Callback<T> callback) {
        Thread thread = new Thread(() -> {
            try {
                String id = client.post(GraphQLJson.request(operation)).getString("subscriptionId");
                while (!canceled) {
                    Thread.sleep(200);
                    JSONArray items = client.post(new JSONObject().put("subscriptionId", id)).getJSONArray("items");
                    for (int i = 0; i < items.length() && !canceled; i++) {
                        callback.onResponse(GraphQLJson.<T>response(operation, new JSONObject().put("data", items.getJSONObject(i))));
                    }
                }
            } catch (ApolloException e) {
                if (!canceled) callback.onFailure(e);
            } catch (Exception e) {
                System.err.println("AppSync stand-in: subscription " + operation.name().name() + " failed: " + e);
                if (!canceled) callback.onFailure(new ApolloException("Subscription failed", e));
            }
        }, "AppSync stand-in subscription");
        thread.setDaemon(true);
        thread.start();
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
