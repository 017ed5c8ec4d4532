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
     * The page's native action, run on the UI thread: a close action ("close", "closeView" or
     * "close_view", as the mfa://closeview link) closes the web view after delay ms; other types
     * are ignored.
     */
    private Runnable nativeAction(final String type, final int delay) {
        return () -> {
            String action = type.replace("_", "").toLowerCase();
            if (action.equals("close") || action.equals("closeview")) {
                webView.getWindow().getDecorView().postDelayed(webView::finish, delay);
            }
        };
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

                webView.runOnUiThread(nativeAction(type, delay));
            }
        } catch (Exception ex) {

        }
    }
}
