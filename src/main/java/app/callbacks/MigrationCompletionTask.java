/*
 * Finishes a MigrationCallback request on the UI thread. Mode 0 marks the user ready, sets the
 * loading indicator to succeeded and rechecks startup state. Any other mode ends the splash and
 * navigates away. MigrationCallback uses 0 after success and 1 after failure.
 */
package app.callbacks;

import app.session.AppSession;

import com.albelix.utils.LoadingIndicator;

/**
 * Runs on the UI thread after a MigrationCallback request completes.
 */
public final class MigrationCompletionTask implements Runnable {

    public final int mode;
    public final MigrationCallback owner;

    public MigrationCompletionTask(MigrationCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                AppSession.setUserReady(true);
                LoadingIndicator.markSucceeded();
                owner.activity.checkStartupState();
                break;
            }
            default: {
                owner.activity.finishSplashAndNavigate();
                break;
            }
        }
    }
}
