package app.sso;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.albelix.myfitapplib.ActivityWebView;

import org.json.JSONObject;

public final class NativeActionBridge {

    @NonNull
    public final ActivityWebView webView;

    public NativeActionBridge(@NonNull final ActivityWebView webView){
        this.webView = webView;
    }

    /**
     * JavaScript calls this on a WebView background thread, which is why the action is posted to
     * the UI thread.
     */
    @JavascriptInterface
    public void handleNativeAction(@NonNull final String json) {

        try {

            JSONObject jsonObj = new JSONObject(json);
            jsonObj.toString();

            String type = jsonObj.getString("type");
            int delay = 0;

            // A missing or non-numeric "delay" falls back to 0.
            try {

                delay = Integer.parseInt(jsonObj.getString("delay"));
            } catch (Exception ex) {

                delay = 0;
                ex.printStackTrace();
            }

            // Malformed JSON or a missing "type" is swallowed by the outer catch, and no action
            // runs.
            if (type != null) {

                webView.runOnUiThread(new androidx.activity.g_2(this, type, delay, 5, false));
            }
        } catch (Exception ex) {

        }
    }
}
