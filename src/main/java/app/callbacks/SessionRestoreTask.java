/*
 * Resumes SplashActivity startup from a MultiCallbackHandler whose target must be the splash
 * activity. Mode 0 resets pending identity attempts and stores the handler's payload as the device
 * brand before rechecking startup. Other modes only recheck startup state.
 */
package app.callbacks;

import app.session.AppSession;

import com.albelix.mfClass.MultiCallbackHandler;
import com.albelix.splash.SplashActivity;

/**
 * Continues SplashActivity startup; mode 0 first stores the handler's payload in the session.
 */
public final class SessionRestoreTask implements Runnable {
    public final int mode;
    public final MultiCallbackHandler presenter;

    public SessionRestoreTask(MultiCallbackHandler presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {

                ((SplashActivity) presenter.target).pendingIdentityAttempts = 0;
                try {
                    // Casts the payload to String. If the cast or setDeviceBrand throws, the
                    // exception is dropped and startup state is not rechecked.
                    AppSession.getInstance().setDeviceBrand((String) presenter.payload);
                    ((SplashActivity) presenter.target).checkStartupState();
                } catch (Exception e) {

                }
                break;
            }
            default: ((SplashActivity) presenter.target).checkStartupState(); break;
        }
    }
}
