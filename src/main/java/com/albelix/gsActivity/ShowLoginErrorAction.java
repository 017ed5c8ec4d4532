/*
 * Hides the progress indicator on the login activity reached through the handler. It then shows
 * the error's title and message in a login error dialog tagged "loginError". An illegal-argument
 * or illegal-state failure while showing is swallowed, so no dialog appears, and unlike
 * LoginFailureTask no analytics event is recorded.
 */
package com.albelix.gsActivity;

import android.app.DialogFragment;

import network.ApiError;

import app.activity.LoginResponseHandler;

public final class ShowLoginErrorAction implements Runnable {
    public final LoginResponseHandler owner;
    public final ApiError           error;

    public ShowLoginErrorAction(LoginResponseHandler owner, ApiError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        ApiError     error = this.error;
        GSLoginActivity activity = this.owner.activity;

        activity.hideProgress();
        try {
            DialogFragment loginErrorDialog = GSLoginActivity.LoginErrorDialog.newInstance(error.getTitle(), error.getMessage());
            final String LOGIN_DIALOG_TAG = "loginError";
            loginErrorDialog.show(activity.getFragmentManager(), LOGIN_DIALOG_TAG);
        } catch (IllegalArgumentException | IllegalStateException ex) {
            // the dialog cannot be shown in the current activity state
        }
    }
}
