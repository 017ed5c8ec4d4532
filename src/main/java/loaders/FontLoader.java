package loaders;

import belrolor.GetSessionRunnable;

import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.NotificationPayload;

/**
 * Login-flow listener of the "scan.open" licence check of a family-access scan (kind 25): the
 * scanner is already open, so only a refusal matters, and it ends the family-access scan.
 */
public final class FontLoader implements LoginFlowListener {
    public final int kind;

    public FontLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onResult(String title, String message) {
        GetSessionRunnable.scanRequested = false;
    }

    @Override
    public void openPaywall(String url) {
    }

    @Override
    public void openUrl(String url) {
    }

    @Override
    public void handleAction(NotificationPayload payload) {
    }
}
