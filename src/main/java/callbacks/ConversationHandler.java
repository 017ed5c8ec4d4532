package callbacks;

import api.ApiRequest;
import api.RequestListener;

import com.albelix.trainer.CockpitWebViewActivity;

import network.ApiError;

/**
 * Callback of the trainer's account login the cockpit sends before its page (kind 28): once the
 * login is accepted the cockpit signs in to the page with the trainer's credentials (loadUrl with
 * autoLogin on); a refused login is shown and the page is not opened.
 */
public final class ConversationHandler implements RequestListener {
    public final int kind;
    public final CockpitWebViewActivity activity;
    public final String username;

    public ConversationHandler(int kind, CockpitWebViewActivity activity, String username) {
        this.kind = kind;
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onRequestSuccess(ApiRequest request, Object result) {
        activity.runOnUiThread(() -> {
            activity.hideProgress();
            activity.autoLogin = true;
            activity.loadUrl(activity.url);
        });
    }

    @Override
    public void onRequestError(ApiRequest request, ApiError error) {
        activity.runOnUiThread(() -> {
            activity.hideProgress();
            activity.showAlert(error.getTitle(), error.getMessage(), null);
        });
    }
}
