package app.esweb;

import app.listeners.AnalyticsEvent;

import network.AsyncCallback;

/**
 * Checks a stored ES member's username and password against the ES module's auth URL (the web SSO
 * auto-login; ESLoginActivity sends the same three values); the callback gets the module's answer.
 */
public class ESValidateUserRequest extends AnalyticsEvent {
    public String authUrl;
    public String userName;
    public String password;

    public ESValidateUserRequest(AsyncCallback callback) {
        super((String) null, callback);
    }

    @Override
    public void execute() {
        url = authUrl;
        putParam("username", userName);
        putParam("password", password);
        putParam("providerId", providerId);
        super.execute();
    }
}
