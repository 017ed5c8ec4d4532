/*
 * Connects the licence check login flow to the attendee selection screen. URLs open as deep links
 * marked as licence checks, and the loading state toggles the screen's progress indicator. A
 * result message clears all pending calls and shows an alert. handleAction ends the check by
 * hiding progress, removing LicenceCheck from the pending calls and continuing with runNextCall.
 */
package com.albelix.legend;

import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.NotificationPayload;

public final class LegendLicenceCallback implements LoginFlowListener {
    public final LegendAttendeeSelectionActivity activity;

    public LegendLicenceCallback(LegendAttendeeSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openPaywall(String sku) {
    }

    @Override
    public void openUrl(String url) {
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(url);
        // The deep link is flagged as a licence check before it is opened with the screen's own
        // deepLinkListener.
        deepLinkInfo.isLicenceCheck = true;
        activity.openDeepLink(deepLinkInfo, activity.deepLinkListener);
    }

    @Override
    public void onResult(String title, String message) {
        // Clearing every pending call ends the queued sequence here, while handleAction instead
        // removes only LicenceCheck and continues.
        activity.pendingCalls.clear();
        activity.showAlert(title, message, null);
    }

    @Override
    public void onComplete() {
        //ignore
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading)
            activity.showProgress();
        else
            activity.hideProgress();
    }

    @Override
    public void handleAction(NotificationPayload actionData) {
        LegendAttendeeSelectionActivity activity = this.activity;
        activity.hideProgress();
        // LicenceCheck is removed before runNextCall, so it is no longer pending when the next
        // call is chosen.
        activity.pendingCalls.remove(LegendActivityScheduleDetails.ApiCall.LicenceCheck);
        activity.runNextCall();
    }
}
