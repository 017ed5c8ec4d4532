/*
 * Listens to the login flow and to flash-message buttons for SSOActivityWebView. Completion closes
 * the activity. A flash button hides the message and reloads the current url. openUrl routes the
 * url through deep-link handling with the licence-check flag set. handleAction hides loading and
 * reloads. setLoading, onResult and openPaywall do nothing.
 */
package app.sso;

import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.NotificationPayload;

public final class WebViewResultCallback implements FlashMessageListener, LoginFlowListener {
    /**
     * Selects the onButtonClick branch; both branches do the same thing, so any value gives
     * hide-then-reload.
     */
    public final int i;
    public final SSOActivityWebView webView;

    public WebViewResultCallback(SSOActivityWebView webView, int i) {
        this.i = i;
        this.webView = webView;
    }

    @Override  //LoginFlowListener
    public void onComplete() {
        this.webView.finish();
    }

    @Override  //FlashMessageListener
    public void onButtonClick(FlashMessage message) {

        switch (this.i) {
            case 0: {
                // The message is hidden before the reload so it does not stay over the fresh page.
                this.webView.flashMessage.hide(true);
                this.webView.loadPage(this.webView.url);
                return;
            }
            default: {
                this.webView.flashMessage.hide(true);
                this.webView.loadPage(this.webView.url);
            }
        }
    }

    @Override  //LoginFlowListener
    public void setLoading(boolean b) {

    }

    @Override  //LoginFlowListener
    public void onResult(String eventType, String name) {

    }

    @Override  //LoginFlowListener
    public void openUrl(String url) {
        DeepLinkInfo dli = new DeepLinkInfo(url);
        // The flag is set before the hand-off so that handleDeepLink sees it.
        dli.isLicenceCheck = true;
        BaseActivity activity = this.webView;
        // The web view's own deepLinkSource is passed along with the link.
        activity.handleDeepLink(dli, activity.deepLinkSource);
    }

    @Override  //LoginFlowListener
    public void openPaywall(String providerId) {

    }

    @Override  //LoginFlowListener
    public void handleAction(NotificationPayload payload) {
        this.webView.hideLoading();
        // Reloading the stored url restarts the flow from its first page.
        this.webView.loadPage(this.webView.url);
    }
}
