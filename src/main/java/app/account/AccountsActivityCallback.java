/*
 * Listener for AccountsFragment that acts as an async request callback, an API request listener
 * and a login-flow listener. Request results, both successes and failures, are posted to the UI
 * thread inside a CallbackTask or ResultRunnable, each with its own selector number. Login-flow
 * events act on the fragment's activity. Action 0 casts it to AccountsActivity. Other actions use
 * BaseActivity for alerts and deep links but still use AccountsActivity for the loading indicator.
 */
package app.account;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import api.ApiRequest;
import api.RequestListener;
import app.callbacks.ResultRunnable;
import com.albelix.accounts.AccountsActivity;
import com.albelix.rewards.RewardsTaskRunnable;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.NotificationPayload;
import com.albelix.videoPlayer.CallbackTask;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

public final class AccountsActivityCallback implements LoginFlowListener, RequestListener, AsyncCallback {
    public final AccountsFragment fragment;
    public final int action;
    public AccountsActivityCallback(AccountsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object result) {
        // The request callbacks ignore action. Only the login-flow methods read it.
        ThreadUtils.runOnUiThread(new CallbackTask(29, this, result));
    }

    @Override
    public void onFailure(RequestInfo requestInfo, ApiError apiError) {
        ThreadUtils.runOnUiThread(new ResultRunnable(this, apiError, requestInfo, 10));
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiError error) {
        ThreadUtils.runOnUiThread(new CallbackTask(25, this, error));
    }

    @Override
    public void onRequestCompleted(ApiRequest request, Object result) {
        // The result is cast to UserProfile before it is handed to the UI thread.
        UserProfile profile = (UserProfile) result;
        ThreadUtils.runOnUiThread(new CallbackTask(24, this, profile));
    }

    @Override
    public void onResult(String key, String error) {
        // If the activity is not of the type cast for this action, a ClassCastException is thrown.
        switch (action)
        {
            case 0:
            {
                ((AccountsActivity)fragment.getActivity()).showAlert(key, error, null);
                break;
            }
            default: {
                ((BaseActivity)fragment.getActivity()).showAlert(key, error, null);
                break;
            }
        }
    }

    @Override
    public void setLoading(boolean status) {
        // Both branches behave the same and cast to AccountsActivity, so every action needs that
        // activity type for loading updates.
        switch (action)
        {
            case 0:
            {
                if (status) {
                    ((AccountsActivity)fragment.getActivity()).showLoading();
                } else {
                    ((AccountsActivity)fragment.getActivity()).hideLoading();
                }
                break;
            }
            default: {
                if (status) {
                    ((AccountsActivity)fragment.getActivity()).showLoading();
                } else {
                    ((AccountsActivity)fragment.getActivity()).hideLoading();
                }
                break;
            }
        }
    }

    @Override
    public void openUrl(String url) {
        switch (action)
        {
            case 0: {
                DeepLinkInfo deepLinkInfo = new DeepLinkInfo(url);
                // Deep links coming from the login flow are marked as licence checks before they
                // open.
                deepLinkInfo.isLicenceCheck = true;

                ((AccountsActivity)fragment.getActivity()).openDeepLink(deepLinkInfo, null);
                break;
            }
            default: {
                DeepLinkInfo deepLinkInfo = new DeepLinkInfo(url);
                deepLinkInfo.isLicenceCheck = true;
                ((BaseActivity)fragment.getActivity()).openDeepLink(deepLinkInfo, null);
                break;
            }
        }
    }

    @Override
    public void openPaywall(String paywallId) {
        // Nothing to do for any action.
    }

    @Override
    public void handleAction(NotificationPayload payload) {
        // Action 0 links the external account directly. Other actions post a RewardsTaskRunnable
        // to the UI thread.
        switch (action)
        {
            case 0: {
                fragment.linkExternalAccount();
                break;
            }
            default: {
                ThreadUtils.runOnUiThread(new RewardsTaskRunnable(this, 25));
                break;
            }
        }
    }

    @Override
    public void onComplete() {
        // Nothing to do for any action.
    }
}
