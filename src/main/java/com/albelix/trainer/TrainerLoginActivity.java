/*
 * A staff login screen built on the shared login base class. On creation, when a session account
 * is logged in, it requests that account's staff-login config and shows progress. updateLoginState
 * marks the session check done and builds the form through sendLoginConfig. sendLoginConfig turns
 * the loaded LoginSettings, or defaults, into a JSON login config, stores it in loginConfig and
 * calls setupViews. performLogin sends the typed username and password in an account request and
 * keeps the username in staffUsername.
 */
package com.albelix.trainer;

import app.account.AccountRequest;
import app.account.MultiCallbackAdapter;
import app.heartbeat.HeartBeatStore;
import listeners.ActivityRef;
import app.listeners.AnalyticsEvent;
import app.login.ui.LoginActivityBase;
import app.session.AppSession;

import android.os.Bundle;

import androidx.compose.runtime.q2_2;

import com.albelix.bettergll.R;
import com.albelix.module.LoginSettings;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainerLoginActivity extends LoginActivityBase
{
    /**
     * Source of the form texts in sendLoginConfig; it starts as a default instance, and any null
     * or empty text in it falls back to a string resource.
     */
    public LoginSettings loginSettings = new LoginSettings();
    /** Whether the staff-login config request succeeded (TaskDispatcher 26 / app.sso.TaskRunnable 4). */
    public Boolean configLoaded = false;
    /** The username of the last staff login sent, for the login events. */
    public String staffUsername;

    /** Builds the login form once the config request ends (the auto-login wait is over): from the loaded settings when loaded. */
    public final void updateLoginState(Boolean loaded) {
        // Set before sendLoginConfig, which ends by calling setupViews.
        sessionChecked = true;
        sendLoginConfig(loaded);
    }

    @Override
    public final void performLogin() {
        AccountRequest am = new AccountRequest(new ActivityRef(TrainerLoginActivity.this, 12));

        am.identifier = password;
        staffUsername = username;
        am.addParam("username", username);
        am.addParam("password", password);

        // The account id is optional and sent only when a session account is logged in.
        String accountId = AppSession.getLoggedInAccountId();
        if(accountId != null){
            am.addOptionalParam("accountId", accountId);
        }

        am.execute();
        showProgress();
    }

    public final void sendLoginConfig(Boolean addFromSettings){

        JSONObject loginConfig = new JSONObject();

        // Settings are used only when the caller says they loaded and the field is not null; each
        // of the four texts falls back to its string resource when null or empty, e.g. a login
        // text of "" gives the staff login page title.
        if ( addFromSettings && loginSettings != null) {
            try {
                //Set Login Text
                if (loginSettings.getLoginText() == null || loginSettings.getLoginText().isEmpty()) {
                    loginConfig.put("loginText", getString(R.string.mf_staff_login_page_title));
                } else {
                    loginConfig.put("loginText", loginSettings.getLoginText());
                }
                //Set User name Label
                if (loginSettings.getUserNameLabel() == null || loginSettings.getUserNameLabel().isEmpty()) {
                    loginConfig.put("userNameLabel", getString(R.string.bl_username_hint));
                } else {
                    loginConfig.put("userNameLabel", loginSettings.getUserNameLabel());
                }
                //Set Password Label
                if (loginSettings.getPasswordLabel() == null || loginSettings.getPasswordLabel().isEmpty()) {
                    loginConfig.put("passwordLabel", getString(R.string.bl_password_hint));
                } else {
                    loginConfig.put("passwordLabel", loginSettings.getPasswordLabel());
                }
                //Set Login Button Title
                if (loginSettings.getLoginButtonText() == null || loginSettings.getLoginButtonText().isEmpty()) {
                    loginConfig.put("loginButtonText", getString(R.string.gs_activity_login_title));
                } else {
                    loginConfig.put("loginButtonText", loginSettings.getLoginButtonText());
                }

                // The buttons list is always empty, on both paths.
                JSONArray buttons = new JSONArray();

                loginConfig.put("buttons", buttons);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {

            // Without loaded settings only the title and the empty buttons are set; the three
            // other texts are left out of the config.
            try {
                loginConfig.put("loginText", getString(R.string.mf_staff_login_page_title));
                JSONArray buttons = new JSONArray();
                loginConfig.put("buttons", buttons);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The config is wrapped in a LoginSettings held by a HeartBeatStore and assigned to
        // loginConfig before setupViews is called, so the views are set up with the new config.
        HeartBeatStore holder = new HeartBeatStore(21);
        holder.target = new LoginSettings(loginConfig);
        this.loginConfig = holder;
        setupViews();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // autoLogin and the config request are both set up before super.onCreate, so they are in
        // place when the base class's creation code runs.
        autoLogin = Boolean.TRUE;

        String accountId = AppSession.getLoggedInAccountId();
        if(accountId != null){
            // Sent only when a session account is logged in; without one, no config request or
            // progress indicator is started here.
            AnalyticsEvent event = new AnalyticsEvent(new MultiCallbackAdapter(this, 14), 11, '\0');

            // The request URL is made from the API base URL, the staff-login config path and the
            // account id.
            String url = q2_2.l(Preferences.getApiBaseUrl(App.instance), "/proxy/staffLogin/config/", accountId);

            event.url = url;
            event.send();
            showProgress();
        }

        super.onCreate(savedInstanceState);

        getActionBarHelper().setTitle(getString(R.string.profile_staff_login));
    }
}
