package app.eslogin;

import org.json.JSONObject;

/** Answer of the EasySolution reset-password request: the URL of the reset-password page, opened in the app's web view. */
public class ResetPasswordResult {
    public String url;

    public ResetPasswordResult(JSONObject json) {
        this.url = json.optString("url", null);
    }
}
