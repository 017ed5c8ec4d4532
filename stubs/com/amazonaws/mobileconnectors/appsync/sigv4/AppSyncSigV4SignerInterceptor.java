// Stand-in for com.amazonaws.mobileconnectors.appsync.sigv4.AppSyncSigV4SignerInterceptor
// (com.amazonaws:aws-android-sdk-appsync, not served). Signing a request needs credentials from the
// sign-in service, which a stand-in can't obtain, so it hands each request on unsigned. Only the
// members the app calls.
package com.amazonaws.mobileconnectors.appsync.sigv4;

import com.amazonaws.auth.AWSCredentialsProvider;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Stand-in for the AppSync SigV4 interceptor: passes requests on as they are. */
public class AppSyncSigV4SignerInterceptor implements Interceptor {

    private final AWSCredentialsProvider credentialsProvider;
    private final String awsRegion;

    public AppSyncSigV4SignerInterceptor(AWSCredentialsProvider credentialsProvider, String awsRegion) {
        this.credentialsProvider = credentialsProvider;
        this.awsRegion = awsRegion;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
