/*
 * Forwards the results of SSO requests from two callback interfaces to the UI thread and does no
 * work on the calling thread. RequestListener results and errors post a ResultRunnable with code
 * 16 or 17, carrying the response or error and the request. AsyncCallback success and failure post
 * a TaskDispatcher with code 21 or 22. LoginRedirectTask passes this object to LegendLoginRequest.
 */
package app.sso;

import app.account.TaskDispatcher;
import app.callbacks.ResultRunnable;
import com.albelix.myfitapplib.SSOActivityWebView;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import app.member.MemberProfile;
import api.ApiRequest;
import api.RequestListener;

public final class WebViewSsoCallback implements RequestListener, AsyncCallback {
    public final SSOActivityWebView webView;

    public WebViewSsoCallback(SSOActivityWebView webView) {
        this.webView = webView;
    }

    @Override  // RequestListener
    public void onResult(ApiRequest requestInfo, Object response) {
        // The raw response is passed through uncast; the runnable handling code 16 decides how to
        // read it.
        ResultRunnable task = new ResultRunnable(this, response, requestInfo, 16);
        this.webView.runOnUiThread(task);
    }

    @Override  // RequestListener
    public void onError(ApiRequest req, ApiError error) {
        ResultRunnable task = new ResultRunnable(this, error, req, 17);
        this.webView.runOnUiThread(task);
    }


    @Override  // AsyncCallback
    public void onFailure(RequestInfo req, ApiError error) {
        TaskDispatcher task = new TaskDispatcher(22, this, error);
        this.webView.runOnUiThread(task);
    }

    @Override  // AsyncCallback
    public void onSuccess(RequestInfo req, Object result) {
        // A result that is not a MemberProfile throws ClassCastException here, and nothing is
        // posted.
        MemberProfile userProfile = (MemberProfile)result;
        TaskDispatcher task = new TaskDispatcher(21, this, userProfile);
        this.webView.runOnUiThread(task);
    }
}
