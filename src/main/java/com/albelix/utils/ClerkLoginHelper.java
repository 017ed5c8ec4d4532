package com.albelix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * The pending external (Clerk) login: app.external.ExternalLinks marks it in prefs
 * "com.myfitapp.config" (clerk_ext_login_provider, clerk_ext_login_pending_at in ms); the home
 * screen drops a stale one and treats the login's return link.
 */
public final class ClerkLoginHelper {

    private static final String PREFS = "com.myfitapp.config";
    private static final String KEY_PROVIDER = "clerk_ext_login_provider";
    private static final String KEY_PENDING_AT = "clerk_ext_login_pending_at";

    private ClerkLoginHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether an external login was started and has not returned or been dropped. */
    public static boolean hasPendingExternalLogin(Context context) {
        return prefs(context).getString(KEY_PROVIDER, null) != null;
    }

    /** Forgets the pending external login. */
    public static void clearPendingExternalLogin(Context context) {
        prefs(context).edit().remove(KEY_PROVIDER).remove(KEY_PENDING_AT).apply();
    }

    /**
     * True for the return link of a Clerk login (host or path naming clerk); the pending login
     * it ends is then forgotten.
     */
    public static boolean isClerkLink(Context context, String link) {
        if (link == null) {
            return false;
        }
        Uri uri = Uri.parse(link);
        String host = uri.getHost();
        String path = uri.getPath();
        boolean clerk = (host != null && host.toLowerCase().contains("clerk"))
                || (path != null && path.toLowerCase().contains("clerk"));
        if (clerk) {
            clearPendingExternalLogin(context);
        }
        return clerk;
    }
}
