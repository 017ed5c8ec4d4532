package app.dispatch;

import app.activity.callbacks.BaseScheduleActivity;
import app.member.MemberProfile;
import app.store.UserStore;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * Callback of the BL login a BL schedule screen sends again when its token was refused (kind 12,
 * BaseScheduleActivity.retryLogin): the new login (token) is stored and the screen retries;
 * a failure is reported to the screen.
 */
public final class DispatchTask implements AsyncCallback {
    public final int kind;
    public final BaseScheduleActivity activity;
    public final MemberProfile user;

    public DispatchTask(int kind, BaseScheduleActivity activity, MemberProfile user) {
        this.kind = kind;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess(RequestInfo request, Object result) {
        MemberProfile profile = (MemberProfile) result;
        // The stored profile carries the new token.
        UserStore.save(profile);
        activity.runOnUiThread(activity::onLoginRetry);
    }

    @Override
    public void onFailure(RequestInfo request, ApiError error) {
        activity.runOnUiThread(() -> activity.onLoginFailed(error));
    }
}
