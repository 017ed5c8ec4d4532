/*
 * Carries an activity, the intents to start and a finish flag into the licence flow's callbacks.
 * The flow drives the activity's progress indicator, shows its results as alerts and sends URLs
 * back as deep links. handleAction is the one callback that starts the stored intents.
 */
package callbacks;

import android.content.Intent;

import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.NotificationPayload;

/**
 * Licence-check listener of BaseActivity.openModule: once the licence flow lets the module
 * open, the module's intents are started (and the activity finished when asked).
 */
public final class TokenCallback implements LoginFlowListener {

    public final BaseActivity activity;
    public final Intent[] intents;
    public final boolean finishActivity;

    public TokenCallback(BaseActivity activity, Intent[] intents, boolean finishActivity) {
        this.activity = activity;
        this.intents = intents;
        this.finishActivity = finishActivity;
    }

    /**
     * Maps the flow's loading state directly onto the activity's progress indicator.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            activity.showProgress();
        } else {
            activity.hideProgress();
        }
    }

    /**
     * Does nothing here; intents start only from handleAction.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onResult(String title, String message) {
        // Progress is hidden first so the indicator does not stay up behind the alert;
        // showAlertDialog takes the message before the title.
        activity.hideProgress();
        activity.showAlertDialog(message, title, null);
    }

    @Override
    public void openPaywall(String url) {
    }

    @Override
    public void openUrl(String url) {
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(url);
        // Flagged as a licence check so that handleDeepLink receives it marked as coming from this
        // flow.
        deepLinkInfo.isLicenceCheck = true;
        activity.handleDeepLink(deepLinkInfo);
    }

    @Override
    public void handleAction(NotificationPayload notificationPayload) {
        activity.startIntentsAndFinish(intents, finishActivity);
    }
}
