package listeners;

import android.app.Activity;

import api.ApiRequest;
import api.RequestListener;

import app.account.TaskDispatcher;
import app.callbacks.TaggedHolder;
import app.callbacks.ResultRunnable;

import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.membership.MFMembershipActivity;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.SSOActivityWebView;

import auth.TokenCallback;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import network.ApiError;

/**
 * A screen (or, for the retry buttons, the ResultRunnable that showed the message) plus a kind:
 * the request listener of that screen's call, or the retry button of its flash message. Kind 3:
 * a web page's profile-by-code request, 12: the staff (trainer) login, 21: the agreements list;
 * kind 30: the membership card's sync (MFMembershipActivity);
 * kind 4: retry of a failed web login, 20: retry of the agreements list after an auth error; kinds 6
 * and 7 (built by TaskDispatcher): retries of the SSO page's settings and token requests.
 */
public final class ActivityRef implements RequestListener, FlashMessageListener {
    // The screen for the request kinds; the ResultRunnable for the retry kinds.
    public final Object activity;
    // Same object as activity (the name the dispatcher classes read).
    public final Object target;
    public final int kind;

    public ActivityRef(Object activity, int kind) {
        this.activity = activity;
        this.target = activity;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(ApiRequest request, Object result) {
        switch (kind) {
            case 3:
                ((Activity) activity).runOnUiThread(new TaskDispatcher(12, this, request));
                return;
            case 12:
                ((Activity) activity).runOnUiThread(new TaskDispatcher(27, this, request));
                return;
            case MFMembershipActivity.SYNC_KIND:
                ((Activity) activity).runOnUiThread(new ResultRunnable(this, result, request, 21));
                return;
            default:
                ((Activity) activity).runOnUiThread(new ResultRunnable(this, result, request, 28));
        }
    }

    @Override
    public final void onFailure(ApiRequest request, ApiError error) {
        switch (kind) {
            case 3:
                ((Activity) activity).runOnUiThread(new TaskDispatcher(13, this, error));
                return;
            case 12:
                ((Activity) activity).runOnUiThread(new ResultRunnable(this, error, request, 20));
                return;
            case MFMembershipActivity.SYNC_KIND:
                ((Activity) activity).runOnUiThread(new ResultRunnable(this, error, request, 22));
                return;
            default:
                // Any kind other than 28 in ResultRunnable is the agreements failure branch.
                ((Activity) activity).runOnUiThread(new ResultRunnable(this, error, request, 29));
        }
    }

    @Override
    public final void onButtonClick(FlashMessage flashMessage) {
        if (kind == 26) {
            // Retry of the single-day slot picker after its availability request failed (ApiResultTask 14).
            flashMessage.hide(true);
            ((app.activity.SlotPickerHolder) ((app.agreement.ui.ApiResultTask) activity).target).activity.reloadData();
            return;
        }
        // Kinds 6 and 7 are the SSO page's retries, built by TaskDispatcher (its cases 19 and 20).
        if (kind == 6 || kind == 7) {
            TaskDispatcher dispatcher = (TaskDispatcher) activity;
            if (kind == 6) {
                // The settings request failed: hide the message and load the page again, which
                // sends the settings request anew.
                SSOActivityWebView page = (SSOActivityWebView) ((TaggedHolder) dispatcher.target).secondary;
                page.flashMessage.hide(true);
                page.loadPage(page.url);
            } else {
                // The provider settings (token) request failed: hide the message and ask again.
                TokenCallback callback = (TokenCallback) dispatcher.target;
                SSOActivityWebView page = (SSOActivityWebView) callback.target;
                page.flashMessage.hide(true);
                page.requestToken((String) callback.providerId, callback.autoLogin);
            }
            return;
        }
        ResultRunnable runnable = (ResultRunnable) activity;
        switch (kind) {
            case 4: {
                // The web login failed: hide the message and load the page again.
                ActivityWebView webView = (ActivityWebView) ((auth.TokenCallback) runnable.owner).target;
                webView.flashMessage.hide(true);
                webView.loadPage(webView.url);
                return;
            }
            default: {
                MFAgreementsListActivity agreements = (MFAgreementsListActivity) ((ActivityRef) runnable.owner).activity;
                agreements.flashMessage.hide(true);
                agreements.swipeRefreshLayout.setRefreshing(true);
                agreements.loadAgreements(false);
            }
        }
    }
}
