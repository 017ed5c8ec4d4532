package app.sso;

import app.callbacks.ResultRunnable;

import com.albelix.membership.MFMembershipActivity;

import listeners.ActivityRef;

/**
 * Work the membership card screen runs after its request answered (posted by ResultRunnable):
 * kind 7 shows the loaded card once the card view is laid out, kind 9 shows the card kept from the
 * last sync when the refresh failed.
 */
public final class DeferredTask implements Runnable {
    public final ResultRunnable runnable;
    public final int kind;

    public DeferredTask(ResultRunnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MFMembershipActivity activity = (MFMembershipActivity) ((ActivityRef) runnable.owner).activity;
        switch (kind) {
            case 7:
                activity.displayMembership(runnable.result);
                return;
            default:
                activity.displayCachedMembership();
        }
    }
}
