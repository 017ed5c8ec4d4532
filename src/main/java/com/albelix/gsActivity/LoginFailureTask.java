/*
 * Runs the follow-up to a failed login on the login screen. It hides the progress indicator and
 * shows the error's title and message in a login error dialog. It then records and flushes an
 * analytics failure event built from the request. The handler supplies both the activity and the
 * username label, and the request info supplies the URL. The dialog step is guarded, so a failure
 * to show it does not stop the event from being recorded.
 */
package com.albelix.gsActivity;

import android.app.DialogFragment;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventType;

import app.activity.LoginResponseHandler;

import app.ralrilix.GSBaseRequest;

import network.ApiError;
import network.RequestInfo;

public final class LoginFailureTask implements Runnable {
    public final LoginResponseHandler owner;
    public final ApiError           error;
    public final RequestInfo        requestInfo;

    public LoginFailureTask(LoginResponseHandler owner, ApiError error, RequestInfo requestInfo) {
        this.owner = owner;
        this.error = error;
        this.requestInfo = requestInfo;
    }

    @Override
    public final void run() {
        final ApiError     error = this.error;
        final LoginResponseHandler owner = this.owner;
        final RequestInfo  info  = this.requestInfo;
        final GSLoginActivity activity = owner.activity;

        activity.hideProgress();
        try {
            DialogFragment loginErrorDialog = GSLoginActivity.LoginErrorDialog.newInstance(error.getTitle(), error.getMessage());
            final String LOGIN_DIALOG_TAG = "loginError";
            loginErrorDialog.show(activity.getFragmentManager(), LOGIN_DIALOG_TAG);
        } catch (IllegalArgumentException | IllegalStateException ex) {
            // the dialog cannot be shown in the current activity state
        }


        // The cast assumes the request info is a GSBaseRequest; any other type throws
        // ClassCastException here, and then no event is recorded.
        final AnalyticsEvent failureEvent =
                activity.createAnalyticsEvent((GSBaseRequest)info);

        failureEvent.putHeadAttribute(EventType.GS_LOGIN_FAILURE.getValue(), "eventType");
        failureEvent.putHeadAttribute(owner.label, "username");
        failureEvent.putHeadAttribute(null, "sourceId");
        // Only the part before the first '?' is kept, so query parameters never reach the event;
        // for example "a/login?x=1" becomes "a/login".
        failureEvent.putApiRequestAttribute(info.url.split("\\?")[0], "url");
        failureEvent.putErrorAttributes(error);
        failureEvent.putApiRequestAttribute(null, "body");
        failureEvent.putApiRequestAttribute(null, "params");

        failureEvent.recordEvent();
        failureEvent.flushEvents();
    }
}
