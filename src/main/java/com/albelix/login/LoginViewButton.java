/*
 * Built either empty, for Parceler, or from a JSON object. In the JSON case a missing label or url
 * becomes an empty string.
 */
package com.albelix.login;

import app.login.ui.LoginType;

import org.json.JSONObject;
import org.parceler.Parcel;

/** An extra button of a login screen: its label, the URL it opens and how (link, OAuth, ...). */
@Parcel
public class LoginViewButton {

    public String label;
    public String url;
    public LoginType type = LoginType.LINK;

    public LoginViewButton() {
    }

    public LoginViewButton(JSONObject json) {
        this.label = json.optString("label", "");
        this.url = json.optString("url", "");
        String typeName = json.optString("type", "");
        // Compares constant names case-insensitively, e.g. "link" picks LINK. An unknown or
        // missing name keeps the LINK default.
        for (LoginType loginType : LoginType.values()) {
            if (loginType.name().equalsIgnoreCase(typeName)) {
                this.type = loginType;
            }
        }
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public LoginType getType() {
        return type;
    }
}
