/*
 * Passes login-flow callbacks on to the schedule details screen. A URL opened by the flow becomes
 * a deep link marked as a licence check. A result clears every pending action and is shown as an
 * alert. handleAction ends the licence-check step and resumes the queue, loading changes toggle
 * the progress indicator, and onComplete and openPaywall do nothing.
 */
package com.albelix.legend;

import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.NotificationPayload;

public final class LegendActivityCallback implements LoginFlowListener {
    public final LegendActivityScheduleDetails activity;

    public LegendActivityCallback(LegendActivityScheduleDetails activity) {
        this.activity = activity;
    }

    @Override
    public final void openUrl(String str) {
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(str);
        deepLinkInfo.isLicenceCheck = true;
        activity.openDeepLink(deepLinkInfo, activity.deepLinkListener);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onResult(String title, String str) {
        // Clearing the queue before the alert means the whole pending chain ends here and nothing
        // resumes after it.
        activity.pendingActions.clear();
        activity.showAlert(title, str, null);
    }

    @Override
    public final void openPaywall(String url) {
    }

    @Override
    public final void handleAction(NotificationPayload notificationPayload) {
        activity.hideProgress();
        // Only LicenceCheck is removed before resuming, so the actions queued behind it run next.
        activity.pendingActions.remove(LegendActivityScheduleDetails.PendingAction.LicenceCheck);
        activity.processPendingActions();
    }

    @Override
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            activity.showProgress();
        } else {
            activity.hideProgress();
        }
    }
}
