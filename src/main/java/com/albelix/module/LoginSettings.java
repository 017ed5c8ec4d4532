/*
 * Holds a login screen's texts and extra buttons; BLModule and LegendModule build it from their
 * loginSettings object.
 */
package com.albelix.module;

import com.albelix.login.LoginViewButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Texts of a provider's login screen (title, field labels, button text) and its extra buttons,
 * read from a "loginSettings" JSON object.
 */
@Parcel
public class LoginSettings {

    public String loginText;
    /**
     * With the no-argument constructor or null JSON, the three labels stay empty strings while
     * loginText stays null.
     */
    public String userNameLabel = "";
    public String passwordLabel = "";
    public String loginButtonText = "";
    public ArrayList<LoginViewButton> buttons = new ArrayList<>();

    public LoginSettings() {
    }

    public LoginSettings(JSONObject json) {
        if (json == null) {
            return;
        }
        this.loginText = Module.optString(json, "loginText");
        this.userNameLabel = json.optString("userNameLabel", "");
        this.passwordLabel = json.optString("passwordLabel", "");
        this.loginButtonText = json.optString("loginButtonText", "");
        JSONArray array = json.optJSONArray("buttons");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not JSON objects give null from optJSONObject and are skipped,
                // so buttons holds only the parsed objects, in array order.
                JSONObject button = array.optJSONObject(i);
                if (button != null) {
                    this.buttons.add(new LoginViewButton(button));
                }
            }
        }
    }

    public String getLoginText() {
        return loginText;
    }

    public String getUserNameLabel() {
        return userNameLabel;
    }

    public String getPasswordLabel() {
        return passwordLabel;
    }

    public String getLoginButtonText() {
        return loginButtonText;
    }
}
