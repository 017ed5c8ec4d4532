/*
 * Links the fragment's requests and its swipe-to-refresh view back to the fragment. The
 * RequestListener pair posts a LoadingIndicator. The AsyncCallback pair switches on kind. Kind 0
 * posts ScreenUpdateTask 11 on success and an AnalyticsEventTask on failure. Any other kind posts
 * a DispatchRunnable with code 17 on success and ScreenUpdateTask 15 on failure. Each of these
 * posts waits on a getActivity() null check, while onRefresh acts on the fragment straight away.
 */
package app.home;

import app.account.UserProfile;
import api.ApiRequest;
import api.RequestListener;
import app.dispatch.DispatchRunnable;
import app.sso.AnalyticsEventTask;
import app.ralrilix.GSTokenRequest;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import app.session.AppSession;
import app.activity.callbacks.ScreenUpdateTask;

/**
 * One object serves three callback interfaces. kind only affects the AsyncCallback methods.
 */
public final class ApiResponseHandler implements AsyncCallback, SwipeRefreshLayout.OnRefreshListener, RequestListener {

    public final int kind;
    public final ClubHomeFragment owner;

    public ApiResponseHandler(ClubHomeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onRequestFailed(ApiRequest apiRequest, ApiError failureResponse) {
        if (owner.getActivity() != null) {
            // A failure runs LoadingIndicator mode 1, and a success runs mode 0.
            owner.getActivity().runOnUiThread(new LoadingIndicator(this, 1));
        }
    }

    @Override
    public void onRequestSucceeded(ApiRequest apiRequest, Object obj) {
        // A result that is not a UserProfile throws ClassCastException here, before the indicator
        // is posted.
        UserProfile userProfile = (UserProfile) obj;
        if (owner.getActivity() != null) {
            owner.getActivity().runOnUiThread(new LoadingIndicator(this, 0));
        }
    }

    @Override
    public void onRefresh() {
        // Unlike the other callbacks, this marks the owner for reload and refreshes it on the
        // calling thread, without posting to the UI thread.
        owner.needsReload = true;
        // refresh is static and takes the owner as its argument, after needsReload is already
        // true.
        ClubHomeFragment.refresh(owner);
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object obj) {
        // For example, kind 3 is handled exactly like kind 1.
        switch (this.kind) {
            case 0:
                // Kind 0 expects a GSTokenRequest, and every other kind expects an AppSession.
                final GSTokenRequest tokenRequest = (GSTokenRequest) obj;
                if (owner.getActivity() != null) {
                    // Code 11 hands the token request, along with this handler, to the UI-thread
                    // task.
                    owner.getActivity().runOnUiThread(new ScreenUpdateTask(11, this, tokenRequest));
                    break;
                }
                break;
            default:

                // The DispatchRunnable gets only this handler and 17, not the session, but a wrong
                // result type still throws here first.
                AppSession session = (AppSession) obj;
                if (owner.getActivity() != null) {
                    owner.getActivity().runOnUiThread(new DispatchRunnable(this, 17));
                    break;
                }
                break;
        }
    }

    @Override
    public void onFailure(RequestInfo requestInfo, ApiError apiError) {
        switch (this.kind) {
            case 0:
                if (owner.getActivity() != null) {
                    // AnalyticsEventTask gets the error and 1, but no RequestInfo, unlike the
                    // token-refresh failure path in ApiCallbackDispatcher.
                    owner.getActivity().runOnUiThread(new AnalyticsEventTask(apiError, 1));
                    break;
                }
                break;
            default:

                if (owner.getActivity() != null) {
                    // Code 15 carries the ApiError, where ApiCallbackDispatcher uses 17 for its
                    // default failures.
                    owner.getActivity().runOnUiThread(new ScreenUpdateTask(15, this, apiError));
                    break;
                }
                break;
        }
    }

}
