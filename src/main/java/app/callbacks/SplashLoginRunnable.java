package app.callbacks;

import app.session.SessionStore;

import com.albelix.mfClass.MultiCallbackHandler;
import com.albelix.splash.SplashActivity;

/**
 * The answer of the splash screen's pending-identity link (MultiCallbackHandler 29, payload the
 * provider id), on the UI thread: mode 0 success drops the provider from the pending logins, and
 * both modes go on with the start-up checks (the splash caps the attempts).
 */
public final class SplashLoginRunnable implements Runnable {
    public final MultiCallbackHandler handler;
    public final int mode;

    public SplashLoginRunnable(MultiCallbackHandler handler, int mode) {
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public void run() {
        SplashActivity activity = (SplashActivity) handler.target;
        if (mode == 0) {
            SessionStore.getInstance().markSynced((String) handler.payload);
        }
        activity.checkStartupState();
    }
}
