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

    public ApiResponseHandler(ClubHomeFragment dialogOptions, int kind) {
        this.kind = kind;
        this.owner = dialogOptions;
    }

    @Override
    public void onRequestFailed(ApiRequest apiRequest, ApiError failureResponse) {
        ClubHomeFragment module = this.owner;
        if (module.g() != null) {
            // A failure runs LoadingIndicator mode 1, and a success runs mode 0.
            module.g().runOnUiThread(new LoadingIndicator(this, 1));
        }
    }

    @Override
    public void onRequestSucceeded(ApiRequest apiRequest, Object obj) {
        UserProfile userProfile = (UserProfile) obj;
        ClubHomeFragment module = this.owner;
        if (module.g() != null) {
            module.g().runOnUiThread(new LoadingIndicator(this, 0));
        }
    }

    @Override
    public void onRefresh() {
        // Unlike the other callbacks, this marks the owner for reload and refreshes it on the
        // calling thread, without posting to the UI thread.
        ClubHomeFragment module = this.owner;
        module.needsReload = true;
        ClubHomeFragment.refresh(module);
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects a GSTokenRequest, and every other kind expects an AppSession.
                final GSTokenRequest tokenRequest = (GSTokenRequest) obj;
                ClubHomeFragment module = this.owner;
                if (module.g() != null) {
                    module.g().runOnUiThread(new ScreenUpdateTask(11, this, tokenRequest));
                    break;
                }
                break;
            default:

                AppSession session = (AppSession) obj;
                ClubHomeFragment module2 = this.owner;
                if (module2.g() != null) {
                    module2.g().runOnUiThread(new DispatchRunnable(this, 17));
                    break;
                }
                break;
        }
    }

    @Override
    public void onFailure(RequestInfo requestInfo, ApiError apiError) {
        switch (this.kind) {
            case 0:
                ClubHomeFragment module = this.owner;
                if (module.g() != null) {
                    module.g().runOnUiThread(new AnalyticsEventTask(apiError, 1));
                    break;
                }
                break;
            default:

                ClubHomeFragment module2 = this.owner;
                if (module2.g() != null) {
                    module2.g().runOnUiThread(new ScreenUpdateTask(15, this, apiError));
                    break;
                }
                break;
        }
    }

}
