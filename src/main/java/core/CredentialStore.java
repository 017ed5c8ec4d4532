package core;

import android.content.Context;

import app.client.DispatchHolder;

import com.albelix.myfitapplib.App;

import java.util.concurrent.CompletableFuture;

/**
 * The stored service credentials: the AWS access and secret key AppSession.getAwsCredentials reads
 * from the "com.myfitapp.config" preferences, and the cached Cognito credentials.
 */
public final class CredentialStore {

    private CredentialStore() {
    }

    /** Removes the stored credentials; the next configuration sync stores new ones. */
    public static CompletableFuture<Void> removeCredentialsAsync() {
        return CompletableFuture.runAsync(() -> {
            App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE)
                    .edit()
                    .remove("SHARED_PREFERENCE_AWS_ACCESS_KEY")
                    .remove("SHARED_PREFERENCE_AWS_SECRET_KEY")
                    .commit();
            DispatchHolder.getInstance().clearCredentialsProvider();
        });
    }
}
