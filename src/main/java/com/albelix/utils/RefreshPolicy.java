package com.albelix.utils;

import android.app.Activity;

import app.login.BaseLoginActivity;
import app.login.ui.LoginActivityBase;

import com.albelix.myfitapplib.SSOActivityWebView;

/**
 * Whether the "app.refresh" auth flow is skipped when the app returns to the foreground: not on a
 * login screen (the member is logging in there) nor while an external login is pending.
 */
public final class RefreshPolicy {

    private RefreshPolicy() {
    }

    public static boolean shouldSkipRefresh(Activity activity) {
        return activity instanceof BaseLoginActivity
                || activity instanceof LoginActivityBase
                || activity instanceof SSOActivityWebView
                || ClerkLoginHelper.hasPendingExternalLogin(activity);
    }
}
