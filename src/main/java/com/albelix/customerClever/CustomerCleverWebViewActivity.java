package com.albelix.customerClever;

import android.os.Bundle;
import android.view.View;

import app.billing.IapWebChromeClient;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.ActivityWebView;

/**
 * Web page of a Customer Clever module: an ActivityWebView whose page may ask for the camera
 * (granted through IapWebChromeClient mode 1) and whose loading view goes away once the page is
 * almost loaded.
 */
public class CustomerCleverWebViewActivity extends ActivityWebView {

    public View loadingView;

    @Override
    public void setupWebView() {
        super.setupWebView();
        this.loadingView = findViewById(R.id.loading_view);
        if (this.webView != null) {
            this.webView.setWebChromeClient(new IapWebChromeClient(this, 1));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }
}
