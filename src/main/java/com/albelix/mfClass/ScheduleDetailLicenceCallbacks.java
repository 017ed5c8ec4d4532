/*
 * Listener that MFActivityScheduleDetail uses for its licence-check flow. URLs from the login flow
 * reopen through handleDeepLink marked as licence checks, and request results go to the UI thread
 * as ActionRunnable kinds 3 (error) and 2 (data). setLoading toggles the loading view, and
 * onComplete shows a licence-check-failed flash message with a retry button. handleAction
 * continues the schedule buttons' next action or reloads the details.
 */
package com.albelix.mfClass;

import android.view.View;

import api.ApiRequest;
import api.RequestListener;
import com.albelix.bettergll.R;
import com.albelix.info.DispatchCallback;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.LoginFlowListener;
import com.albelix.utils.NotificationPayload;

import network.ApiError;
import requests.ApiResponse;

public final class ScheduleDetailLicenceCallbacks implements RequestListener, LoginFlowListener {

    public final MFActivityScheduleDetail detail;

    public ScheduleDetailLicenceCallbacks(MFActivityScheduleDetail detail) {
        this.detail = detail;
    }

    @Override
    public void openUrl(String url) {
        DeepLinkInfo info = new DeepLinkInfo(url);
        info.isLicenceCheck = true;
        detail.handleDeepLink(info, (String) null);
    }

    @Override
    public void onRequestError(ApiRequest request, ApiError error) {
        ActionRunnable runnable = new ActionRunnable(this, request, error, 3);
        detail.runOnUiThread(runnable);

    }

    @Override
    public void onDataLoaded(ApiRequest request, Object data) {
        ApiResponse response = (ApiResponse) data;
        ActionRunnable runnable = new ActionRunnable(this, response, request, 2);
        detail.runOnUiThread(runnable);

    }

    @Override
    public void onResult(String s, String s1) {

    }

    @Override
    public void setLoading(boolean b) {

        if (b) {
            detail.showLoading();
        } else {
            detail.hideLoading();
        }
    }

    @Override
    public void onComplete() {

        if (detail.flashMessage != null) {
            detail.flashMessage.setTitleText(detail.getString(R.string.mf_class_licence_check_failed_title));
            detail.flashMessage.setSubTitleText(detail.getString(R.string.mf_class_licence_check_failed));
            detail.flashMessage.retryLayout.setVisibility(View.VISIBLE);
            // The retry button routes to a DispatchCallback of kind 3 that holds this listener.
            detail.flashMessage.setOnButtonClickListener(new DispatchCallback(this, 3));
            detail.flashMessage.show();
        }
        // Loading is hidden even when there is no flash message to show.
        detail.hideLoading();
    }

    @Override
    public void openPaywall(String s) {

    }

    @Override
    public void handleAction(NotificationPayload payload) {
        MFEventScheduleButtons buttons = detail.scheduleButtons;
        if (buttons != null) {
            // unusedFlag is set to true only when schedule buttons exist; both reload paths leave
            // it unchanged.
            detail.unusedFlag = Boolean.valueOf(true);
            if (buttons.getNextAction() != null) {
                buttons.getNextAction();
                // When a next action is present, the detail screen continues it instead of
                // reloading.
                detail.handleNextAction();
            } else {
                //Reload the details page
                detail.reloadDetails(Boolean.valueOf(false));
            }
        } else {
            //Reload the details page
            detail.reloadDetails(Boolean.valueOf(false));
        }
    }
}
