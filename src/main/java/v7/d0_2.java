package v7;

import app.session.AppSession;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * R8 callback kept under its R8 name (kind 4: BaseScheduleActivity's BL user-id sync event): once
 * the server has the member's ids the sync is not sent again (SyncBLUserIdStatus, as
 * BLUserSyncRunnable does after the BL login); a failure leaves it for the next start.
 */
public final class d0_2 implements AsyncCallback {
    public final Object target;
    public final int kind;

    public d0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess(RequestInfo request, Object result) {
        AppSession.getInstance().getEditor().putBoolean("SyncBLUserIdStatus", true).apply();
    }

    @Override
    public void onFailure(RequestInfo request, ApiError error) {
    }
}
