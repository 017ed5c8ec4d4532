package auth;

import android.content.Context;

/**
 * The identity provider the member last chose (an auth action's providerId), kept in the
 * "com.myfitapp.config" preferences.
 */
public final class ProviderStore {

    private ProviderStore() {
    }

    public static void setCurrentProvider(Context context, String providerId) {
        context.getApplicationContext().getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE)
                .edit()
                .putString("SHARED_PREFERENCE_CURRENT_PROVIDER_ID", providerId)
                .apply();
    }
}
