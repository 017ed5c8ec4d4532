/*
 * Does the same work as ShowLoginErrorAction through a field named handler. It hides the
 * activity's progress indicator and shows the error in a "loginError" dialog. A failure to show
 * the dialog is swallowed, and no analytics event is recorded.
 */
package com.albelix.gsActivity;

import android.app.DialogFragment;

import app.activity.LoginResponseHandler;

import network.ApiError;

public final class ShowLoginErrorTask implements Runnable {
    public final LoginResponseHandler handler;
    public final ApiError            error;

    public ShowLoginErrorTask(LoginResponseHandler handler, ApiError error) {
        this.handler = handler;
        this.error = error;
    }

    @Override
    public final void run() {
        ApiError     error = this.error;
        GSLoginActivity activity = this.handler.activity;

        activity.hideProgress();
        try {
            DialogFragment loginErrorDialog = GSLoginActivity.LoginErrorDialog.newInstance(error.getTitle(), error.getMessage());
            final String LOGIN_DIALOG_TAG = "loginError";
            // The tag matches the other login error runnables, so each of their dialogs is
            // registered under one name in the fragment manager.
            loginErrorDialog.show(activity.getFragmentManager(), LOGIN_DIALOG_TAG);
        } catch (IllegalArgumentException | IllegalStateException ex) {
            // the dialog cannot be shown in the current activity state
        }
    }
}
