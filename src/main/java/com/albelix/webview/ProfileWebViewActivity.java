package com.albelix.webview;

import android.os.Bundle;
import android.widget.ImageView;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.ActivityWebView;

import app.listeners.ClickDispatcher;

/**
 * The member's profile page in the app's web view (the module's web view url), with a back button
 * that closes it (ClickDispatcher 8).
 */
public class ProfileWebViewActivity extends ActivityWebView {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView backButton = findViewById(R.id.backButton);
        if (backButton != null) {
            backButton.setOnClickListener(new ClickDispatcher(this, 8));
        }
    }
}
