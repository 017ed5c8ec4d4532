// Stand-in for play-services-cast-framework's CastContext: Cast needs a device with Google Play services (its dynamite module) and a cast receiver on the network, which the host lacks; no cast device is ever found.
package com.google.android.gms.cast.framework;

import android.content.Context;

/** The app's one cast context; its session manager never has a session. */
public class CastContext {
    private static CastContext instance;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            instance = new CastContext();
        }
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
