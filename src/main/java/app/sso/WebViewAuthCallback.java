/*
 * Receives the outcomes of user-validation requests for SSOActivityWebView and runs each on the UI
 * thread. A failure runs ESLoginErrorTask. A success wraps the MemberProfile in a ResultRunnable
 * with code 18. Completion posts a TaskRunnable with code 2. The one web view reference is shared
 * by every task created here.
 */
package app.sso;

import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.RequestCompletionListener;
import app.callbacks.ResultRunnable;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import app.member.MemberProfile;

public final class WebViewAuthCallback implements RequestCompletionListener, AsyncCallback {
    public final SSOActivityWebView webView;

    public WebViewAuthCallback(SSOActivityWebView webView) {
        this.webView = webView;
    }

    @Override  //RequestCompletionListener
    public void onResult(Boolean flag, ApiError error) {
        TaskRunnable runnable = new TaskRunnable(this, 2);
        this.webView.runOnUiThread(runnable);
    }

    @Override  // AsyncCallback
    public void onFailure(RequestInfo req, ApiError error) {
        ESLoginErrorTask task = new ESLoginErrorTask(this, req, error);
        this.webView.runOnUiThread(task);
    }

    @Override  // AsyncCallback
    public void onSuccess(RequestInfo req, Object result) {
        // A result that is not a MemberProfile throws ClassCastException here, before anything is
        // posted.
        MemberProfile userProfile = (MemberProfile)result;
        ResultRunnable task = new ResultRunnable(this, userProfile, req, 18);
        this.webView.runOnUiThread(task);
    }
}
