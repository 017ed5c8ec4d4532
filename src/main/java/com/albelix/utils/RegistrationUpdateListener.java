package com.albelix.utils;

import android.content.Context;

import app.session.AppSession;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * Result of the push re-registration MainActivity sends while "userRegistrationUpdate" is set:
 * a successful registration clears the flag, a failed one keeps it for the next resume.
 */
public final class RegistrationUpdateListener implements AsyncCallback {

    public final Context context;

    public RegistrationUpdateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(RequestInfo request, Object result) {
        AppSession.getInstance().getEditor().putBoolean("userRegistrationUpdate", false);
        AppSession.getInstance().getEditor().apply();
    }

    @Override
    public void onError(RequestInfo request, ApiError error) {
    }
}
