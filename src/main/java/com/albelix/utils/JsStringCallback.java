/*
 * Takes a string result from WebView JavaScript evaluation and passes it back to the owner's
 * ActivityWebView on the UI thread, through an EvaluateRunnable with code 0. Double quotes are
 * stripped first, since evaluateJavascript returns JSON-encoded strings, so "\"abc\"" becomes abc.
 * An empty result is replaced by a single space. When the owner has no webView, nothing happens.
 */
package com.albelix.utils;

import android.webkit.ValueCallback;

import app.sso.ActivityWebChromeClient;
import sso.EvaluateRunnable;
import com.albelix.myfitapplib.ActivityWebView;

public final class JsStringCallback implements ValueCallback
{
    public final ActivityWebChromeClient owner;

    public JsStringCallback(ActivityWebChromeClient activityWebChromeClient) {
        owner = activityWebChromeClient;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // The value must be a String, otherwise the cast throws.
        String sso = ((String) value).replace("\"", "");
        int length = sso.length();
        ActivityWebChromeClient activityWebChromeClient = owner;
        if (length > 0)
        {
            ActivityWebView activityWebView = activityWebChromeClient.webView;
            if (activityWebView != null) {
                activityWebView.runOnUiThread(new EvaluateRunnable(activityWebView, sso, 0));
            }
        }
        else {
            ActivityWebView activityWebView2 = activityWebChromeClient.webView;
            if (activityWebView2 != null) {
                activityWebView2.runOnUiThread(new EvaluateRunnable(activityWebView2, " ", 0));
            }
        }
    }
}
