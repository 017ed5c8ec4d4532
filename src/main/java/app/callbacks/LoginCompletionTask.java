/*
 * Finishes a SplashFlashCallback request on the UI thread. Mode 0 copies the current account's
 * member id into AppSession and rechecks startup state. Any other mode ends the splash and
 * navigates away. SplashFlashCallback picks 0 after request success and 1 after failure.
 */
package app.callbacks;

import app.member.MemberProfile;
import app.session.AppSession;
import app.store.UserStore;

/**
 * Runs on the UI thread after a SplashFlashCallback request completes.
 */
public final class LoginCompletionTask implements Runnable {

    public final int mode;
    public final SplashFlashCallback owner;

    public LoginCompletionTask(SplashFlashCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                MemberProfile memberProfile = UserStore.getMFUserForCurrentAccount();
                // A missing profile only skips storing the member id; startup state is still
                // rechecked.
                if (memberProfile != null) {
                    AppSession.setMemberId(memberProfile.getMemberId());
                }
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
