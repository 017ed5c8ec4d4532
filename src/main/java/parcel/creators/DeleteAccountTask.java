package parcel.creators;

import api.ApiRequest;
import api.RequestListener;

import app.account.ApiException;
import app.callbacks.ResultRunnable;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.videoPlayer.CallbackTask;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

import network.ApiError;

import org.json.JSONObject;

/**
 * The account-deletion request's listener (kind 5: AccountFragment, 6: AccountsFragment, 0: the repository's
 * suspended call), and the profile's "display" block (userName, initials) under the same merged name.
 */
public final class DeleteAccountTask implements RequestListener {

    public final int kind;
    public Object fragment;
    public String providerId;
    public String userId;
    public String token;
    public CancellableContinuation<Object> continuation;
    public String userName;
    public String initials;

    /** Kinds 5/6: the confirmed deletion from an account screen; `providerId`/`userId` go into its events. */
    public DeleteAccountTask(Object fragment, String providerId, String userId, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.providerId = providerId;
        this.userId = userId;
    }

    /** Kind 0: AccountRepositoryImpl.deleteAccount, which waits on `continuation`. */
    public DeleteAccountTask(String token, String providerId, CancellableContinuation<Object> continuation) {
        this.kind = 0;
        this.token = token;
        this.providerId = providerId;
        this.continuation = continuation;
    }

    /** The profile's "display" object. */
    public DeleteAccountTask(JSONObject display) {
        this.kind = -1;
        this.userName = display.optString("userName");
        this.initials = display.optString("initials");
    }

    @Override
    public void onRequestSucceeded(ApiRequest request, Object result) {
        switch (kind) {
            case 0:
                if (continuation.isActive()) {
                    continuation.resumeWith(Unit.INSTANCE);
                }
                break;
            case 5:
                runOnUi(new CallbackTask(13, this, request));
                break;
            default:
                runOnUi(new CallbackTask(23, this, request));
                break;
        }
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiError error) {
        switch (kind) {
            case 0:
                if (continuation.isActive()) {
                    continuation.resumeWith(ResultKt.createFailure(new ApiException(error)));
                }
                break;
            case 5:
                runOnUi(new ResultRunnable(this, error, request, 4));
                break;
            default:
                runOnUi(new ResultRunnable(this, error, request, 8));
                break;
        }
    }

    /** The screen tasks run on the main thread, also when the fragment has left its activity. */
    private static void runOnUi(Runnable task) {
        ThreadUtils.runOnUiThread(task);
    }
}
