package app.external;

import android.content.Context;

/**
 * Links a login opens outside the app: marks the provider's external login as pending, so the app
 * knows it on return and MainActivity can drop it when it is older than 30 minutes.
 */
public final class ExternalLinks {

    private ExternalLinks() {
    }

    public static void openExternal(Context context, String providerId) {
        context.getApplicationContext().getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("clerk_ext_login_provider", providerId)
                .putLong("clerk_ext_login_pending_at", System.currentTimeMillis())
                .apply();
    }
}
