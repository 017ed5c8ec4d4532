package auth;

import com.albelix.module.Module;
import com.albelix.myfitapplib.SSOActivityWebView;

import app.sso.LoginRedirectTask;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * A web page's request for a provider token: kind 7 loads the provider's settings
 * (ProviderSettingsRequest) and then logs in to that provider (LoginRedirectTask).
 */
public final class TokenCallback implements AsyncCallback {
    /** The web screen asking for the token (target and webView are the same screen). */
    public final Object target;
    public final Object webView;
    /** Log in again with the stored credentials instead of showing the login screen. */
    public final boolean autoLogin;
    /** Log the stored user out of the provider before the web login opens (same flag). */
    public final boolean logoutFirst;
    public final Object providerId;
    public final int kind;

    public TokenCallback(Object target, boolean flag, Object providerId, int kind) {
        this.target = target;
        this.webView = target;
        this.autoLogin = flag;
        this.logoutFirst = flag;
        this.providerId = providerId;
        this.kind = kind;
    }

    @Override
    public void onSuccess(RequestInfo request, Object result) {
        ((SSOActivityWebView) target).runOnUiThread(new LoginRedirectTask(this, (Module) result));
    }

    @Override
    public void onFailure(RequestInfo request, ApiError error) {
        SSOActivityWebView screen = (SSOActivityWebView) target;
        // Shows the settings error with a retry button.
        screen.runOnUiThread(() -> screen.onSettingsResult(error));
    }
}
