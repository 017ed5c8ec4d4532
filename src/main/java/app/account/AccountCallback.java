/*
 * Adapts one AccountFragment to three listener interfaces: login-flow events, API request results
 * and async task results. The type given at construction picks the host activity. Type 0 goes
 * through MainActivity and any other value goes through BaseActivity, except setLoading, which
 * casts to MainActivity in both modes. None of the four network callbacks does any work itself;
 * each wraps its payload, together with this callback, in a runnable and posts it to the UI
 * thread.
 */
package app.account;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.home.MainActivity;
import com.albelix.rewards.RewardsTaskRunnable;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.NotificationPayload;
import com.albelix.videoPlayer.CallbackTask;

import api.ApiRequest;
import api.RequestListener;
import app.callbacks.ResultRunnable;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

public final class AccountCallback implements LoginFlowListener, RequestListener, AsyncCallback {

    public final AccountFragment owner;
    /**
     * Mode switch read by the branching methods; only 0 is tested, so every other value gets the
     * default behaviour.
     */
    public final int type;

    public AccountCallback(AccountFragment owner, int type) {
        this.type = type;
       this.owner = owner;
    }

    // Intentionally empty.
    private void noOp() {
    }

    // Intentionally empty.
    private void skip() {
    }

    // Intentionally empty.
    private void noOp(String text) {
    }

    // Intentionally empty.
    private void skip(String text) {
    }

    @Override
    public void openUrl(String url) {
        // Both modes build the same DeepLinkInfo flagged as a licence check and differ only in the
        // activity cast, so the fragment's activity must be of the cast type or the cast throws.
        switch (type) {
            case 0: {
                DeepLinkInfo info = new DeepLinkInfo(url);
                info.isLicenceCheck = true;
                ((MainActivity) owner.getActivity()).openDeepLink(info, null);
                break;
            }
            default: {
                DeepLinkInfo info = new DeepLinkInfo(url);
                info.isLicenceCheck = true;
                ((BaseActivity) owner.getActivity()).openDeepLink(info, null);
                break;
            }
        }
    }

    @Override
    public void handleAction(NotificationPayload payload) {
        // Type 0 refreshes the fragment right away; other types post a RewardsTaskRunnable built
        // from this callback to the UI thread instead.
        switch (type) {
            case 0: {
                owner.refresh();
                break;
            }
            default: {
                ThreadUtils.runOnUiThread(new RewardsTaskRunnable(this, 24));
                break;
            }
        }
    }

    @Override
    public void openPaywall(String s) {
        // Nothing to do in either mode.
    }

    @Override
    public void onResult(String requestCode, String data) {
        switch (type) {
            case 0: {
                ((MainActivity) owner.getActivity()).handleResult(requestCode, data, null);
                break;
            }
            default: {
                ((BaseActivity) owner.getActivity()).handleResult(requestCode, data, null);
                break;
            }
        }
    }

    @Override
    public void onComplete() {
        // Nothing to do in either mode.
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Whatever the type, the host must be a MainActivity, because both branches cast to it
        // before showing or hiding the loading indicator.
        switch (type) {
            case 0: {
                if (isLoading) {
                    ((MainActivity) owner.getActivity()).showLoading();
                } else {
                    ((MainActivity) owner.getActivity()).hideLoading();
                }
                break;
            }
            default: {
                if (isLoading) {
                    ((MainActivity) owner.getActivity()).showLoading();
                } else {
                    ((MainActivity) owner.getActivity()).hideLoading();
                }
                break;
            }
        }

    }

    @Override
    public void onRequestError(ApiRequest request, ApiError error) {
        ThreadUtils.runOnUiThread(new CallbackTask(15, this, error));
    }

    @Override
    public void onRequestSuccess(ApiRequest request, Object data) {
        // The cast means this listener expects a UserProfile payload, which is what
        // AccountRequest's profile type delivers; any other payload throws ClassCastException
        // here, before anything is posted.
        final UserProfile profile = (UserProfile) data;
        ThreadUtils.runOnUiThread(new CallbackTask(14, this, profile));
    }

    @Override
    public void onFailure(RequestInfo info, ApiError error) {
        // Unlike the other three callbacks, the failure runnable carries the RequestInfo alongside
        // the error.
        ThreadUtils.runOnUiThread(new ResultRunnable(this, error, info, 6));
    }

    @Override
    public void onSuccess(RequestInfo request, Object data) {
        ThreadUtils.runOnUiThread(new CallbackTask(19, this, data));
    }

}
