/*
 * Receives the result of a provider login sent by BaseLoginActivity.loginByProviderType and moves
 * it onto the UI thread. The constructor used fixes the mode: the two-argument form gives 0 and
 * the form taking a profile gives 1. Success posts TaskDispatcher job 6 or 7 with the request
 * info. Failure posts a ResultRunnable with code 12 or 13. The ProfileCallback given at
 * construction is kept in a field for those jobs.
 */
package app.login;

import login.ProfileCallback;

import app.account.TaskDispatcher;
import app.callbacks.ResultRunnable;

import legendapi.LegendAuthRequest;

import app.member.MemberProfile;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

public final class ProviderLoginCallback implements AsyncCallback {

    public final int mode;
    public final BaseLoginActivity activity;
    public final ProfileCallback callback;

    public ProviderLoginCallback(BaseLoginActivity aActivity, ProfileCallback cb) {
        this.mode = 0;
        this.activity = aActivity;
        callback = cb;
    }

    @Override // network.AsyncCallback
    public final void onFailure(RequestInfo requestInfo, ApiError apiError) {
        switch (this.mode) {
            case 0:
                // The two ResultRunnable constructors take the request info and the error in
                // opposite order.
                activity.runOnUiThread(new ResultRunnable(this, requestInfo, apiError, 12, (byte) 0));
                return;
            default:
                activity.runOnUiThread(new ResultRunnable(this, apiError, requestInfo, 13));
                return;
        }
    }

    @Override // network.AsyncCallback
    public final void onSuccess(RequestInfo requestInfo, Object obj) {
        switch (this.mode) {
            case 0:
                LegendAuthRequest legendLoginResponse = (LegendAuthRequest) obj;
                this.activity.runOnUiThread(new TaskDispatcher(6, this, requestInfo));
                return;
            default:
                this.activity.runOnUiThread(new TaskDispatcher(7, this, requestInfo));
                return;
        }
    }

    /**
     * Mode 1 is the form used for the BL login; the profile must be non-null because its card id
     * is read.
     */
    public ProviderLoginCallback(BaseLoginActivity baseLoginActivity, MemberProfile userProfile, ProfileCallback loginCallback) {
        this.mode = 1;
        this.activity = baseLoginActivity;
        callback = loginCallback;
        String cardId = userProfile.getCardId();
    }
}
