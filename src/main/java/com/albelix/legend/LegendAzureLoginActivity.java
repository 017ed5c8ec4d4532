package com.albelix.legend;

import android.os.Bundle;

import com.albelix.myfitapplib.ActivityWebView;

/**
 * The Legend OAuth (Azure) login page, opened from a login button of type OAUTH: a web view of the
 * module's url whose oauth-callback redirect (handled by ActivityWebClient) returns AuthToken and
 * Code to the login screen, or shows the ErrorMessage.
 */
public class LegendAzureLoginActivity extends ActivityWebView {
    /** The Legend provider the login is for. */
    public String providerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        providerId = getIntent().getStringExtra("providerId");
    }
}
