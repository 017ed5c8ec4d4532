package app.sso;

import app.account.TaskDispatcher;
import com.albelix.myfitapplib.ActivityWebView;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * Answer of a web page's login request, run on the page's UI thread: kind 0 the member token
 * (TaskDispatcher 10, failure 11), kind 1 the SSO identity provider (TaskDispatcher 14, failure 15).
 */
public final class ActivityWebViewCallback implements AsyncCallback {
    public final ActivityWebView activity;
    // Same page as activity (the name the retry buttons read).
    public final ActivityWebView webView;
    public final int kind;

    public ActivityWebViewCallback(ActivityWebView activity, int kind) {
        this.activity = activity;
        this.webView = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(RequestInfo request, Object result) {
        activity.runOnUiThread(new TaskDispatcher(kind == 1 ? 14 : 10, this, result));
    }

    @Override
    public void onFailure(RequestInfo request, ApiError error) {
        activity.runOnUiThread(new TaskDispatcher(kind == 1 ? 15 : 11, this, error));
    }
}
