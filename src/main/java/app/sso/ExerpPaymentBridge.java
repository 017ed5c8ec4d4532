/*
 * Receives a payment result posted as a JSON string by page JavaScript and passes its success flag
 * to the UI thread. It silently drops messages whose "type" is not the expected value, and it also
 * drops malformed JSON.
 */
package app.sso;

import android.webkit.JavascriptInterface;

import app.tasks.BooleanResultRunnable;
import com.albelix.myfitapplib.SSOActivityWebView;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExerpPaymentBridge {

    public final SSOActivityWebView webView;

    public ExerpPaymentBridge(SSOActivityWebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void exerpPaymentResult(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (!"EXERP_PAYMENT_RESULT".equals(obj.optString("type"))) {
                return;
            }
            // A missing or non-boolean "success" counts as a failure.
            boolean success = obj.optBoolean("success", false);
            // WebView calls JavaScript interface methods on a background thread, so the result is
            // posted to the UI thread.
            webView.runOnUiThread(new BooleanResultRunnable(1, success, this));
        } catch (JSONException ignored) {
            // ignore
        }
    }
}
