/*
 * Runs on the UI thread after a user-validation request fails, and resets the web view screen and
 * reports the failure. It hides the loading indicator, drops the stored identity provider and its
 * saved user when the module has a provider id, and reloads the current page. It then shows an
 * error dialog with the API error's title and description. Finally it builds one analytics event
 * that describes the failed request and sends it.
 */
package app.sso;

import android.app.FragmentManager;

import app.esweb.ESValidateUserRequest;
import network.ApiError;
import network.RequestInfo;
import app.store.UserStore;
import com.albelix.esWeb.ESLoginActivity;
import com.albelix.module.ESWebModule;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.AppUtils;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

public final class ESLoginErrorTask implements Runnable {
    public final RequestInfo request;
    public final ApiError error;
    public final WebViewAuthCallback owner;

    public ESLoginErrorTask(WebViewAuthCallback owner, RequestInfo request, ApiError error) {
        this.owner = owner;
        this.request = request;
        this.error = error;
    }

    @Override
    public final void run() {
        SSOActivityWebView webView = this.owner.webView;
        webView.hideLoading();
        // The request must be an ESValidateUserRequest; any other type throws ClassCastException
        // here, after loading is hidden but before any stored data is touched.
        ESValidateUserRequest validateRequest = (ESValidateUserRequest) this.request;
        // With no provider id there is nothing to clear, so the stored user data is left as it is.
        if (webView.getModule().getProviderIdAsString() != null) {
            AppUtils.storeIdentityProvider(webView.getModule().getProviderIdAsString(), null);
            UserStore.removeUserByProvider(webView.getModule().getProviderIdAsString());
        }
        // Reloading the web view's url takes the user back to the start of the login page so they
        // can try again.
        webView.loadPage(webView.url);
        ESLoginActivity.ErrorDialog dialog = ESLoginActivity.ErrorDialog.newInstance(this.error.getTitle(), this.error.getDescription());
        FragmentManager fragmentManager = webView.getFragmentManager();
        String tag = "loginError";
        dialog.show(fragmentManager, tag);

        EventRecorder recorder = webView.getEventRecorder();
        // putHeadAttribute and putApiRequestAttribute take the value first and the key second.
        recorder.putHeadAttribute(EventType.ES_VALIDATE_USER_ERROR.getValue(), "eventType");
        recorder.module = webView.getModule();
        recorder.putHeadAttribute(webView.getModule().getProviderIdAsString(), "externalIdentityProvider");
        recorder.putHeadAttribute(null, "sourceId");

        // This cast requires the web view's module to be an ESWebModule, which holds on the path
        // that reaches this task.
        recorder.putApiRequestAttribute(((ESWebModule) webView.getModule()).getAuthUrl(), "url");
        recorder.putHeadAttribute(validateRequest.userName, "username");
        recorder.putApiRequestAttribute(this.request.duration, "duration");
        recorder.putErrorAttributes(this.error);

        // Body and params are recorded as null.
        recorder.putApiRequestAttribute(null, "body");
        recorder.putApiRequestAttribute(null, "params");

        // The event is recorded first and the flush comes after, so this event is part of what
        // gets sent.
        recorder.recordEvent();
        recorder.flushEvents();
    }
}
