/*
 * Callback set for MFActivityScheduleDetail. A request failure, or a DeepLinkInfo result, is
 * handed to the UI thread as an error runnable or a share runnable. The flash message button hides
 * the message and rebinds the schedule details.
 */
package com.albelix.mfClass;

import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

public final class ScheduleDetailCallbacks implements AsyncCallback, FlashMessageListener {

    public final MFActivityScheduleDetail detail;

    public ScheduleDetailCallbacks(MFActivityScheduleDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onRequestFailed(RequestInfo requestInfo, ApiError error) {
        MFScheduleDeepLinkErrorRunnable errorRunnable = new MFScheduleDeepLinkErrorRunnable(this, error);
        this.detail.runOnUiThread(errorRunnable);
    }

    @Override
    public void onRequestSucceeded(RequestInfo requestInfo, Object data) {
        // The success payload must be a DeepLinkInfo, or this cast throws.
        DeepLinkInfo spec = (DeepLinkInfo) data;
        MFScheduleShareRunnable shareRunnable = new MFScheduleShareRunnable(this, spec);
        this.detail.runOnUiThread(shareRunnable);
    }

    @Override
    public void onButtonClick(FlashMessage message) {
        detail.flashMessage.hide(true);
        detail.bindScheduleDetails();
    }
}
