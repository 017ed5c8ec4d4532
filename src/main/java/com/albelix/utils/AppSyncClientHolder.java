/*
 * Lazily builds one process-wide AppSync client from the shared Cognito credentials provider and
 * an AWS configuration section that a stored environment preference selects.
 */
package com.albelix.utils;

import android.content.Context;

import app.client.DispatchHolder;
import app.session.AppSession;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;

public abstract class AppSyncClientHolder {

    public static volatile AWSAppSyncClient appSyncClient;

    /**
     * It is synchronized and checks for null, so only the first call builds the client. The
     * context and preference value of that call stay in effect, and later changes have no effect
     * until the field is reset.
     */
    public static synchronized AWSAppSyncClient getAppSyncClient(Context context) {

        if (appSyncClient == null) {
            CognitoCachingCredentialsProvider credentialsProvider = DispatchHolder.getInstance().ensureCredentialsProvider();
            AWSConfiguration awsConfiguration = new AWSConfiguration(context);
            String appSyncEnv = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_SYNC_ENV", null);
            // An absent preference or "v1" selects Default; any other value not listed here calls
            // no setConfiguration and keeps whatever the AWSConfiguration constructor selected.
            if (appSyncEnv == null || "v1".equals(appSyncEnv)) {
                awsConfiguration.setConfiguration("Default");
            } else if ("develop".equals(appSyncEnv)) {
                awsConfiguration.setConfiguration("Development");
            } else if ("integration".equals(appSyncEnv)) {
                awsConfiguration.setConfiguration("Integration");
            } else if ("stage".equals(appSyncEnv)) {
                awsConfiguration.setConfiguration("Staging");
            } else if ("qa3".equals(appSyncEnv)) {
                awsConfiguration.setConfiguration("Qa3");
            }
            appSyncClient = AWSAppSyncClient.builder()
                    .context(context)
                    .awsConfiguration(awsConfiguration)
                    .credentialsProvider(credentialsProvider)
                    .build();
        }
        return appSyncClient;
    }
}
