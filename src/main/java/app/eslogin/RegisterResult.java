package app.eslogin;

import org.json.JSONObject;

/** Answer of the EasySolution registration request: the URL of the registration page, opened in the app's web view. */
public class RegisterResult {
    public String url;

    public RegisterResult(JSONObject json) {
        this.url = json.optString("url", null);
    }
}
