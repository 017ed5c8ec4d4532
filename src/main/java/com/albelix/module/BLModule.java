/*
 * Holds a booking provider's REST base URL, API key and login texts, read from the module's
 * settings object, or from the module object itself when it has no settings.
 */
package com.albelix.module;

import org.json.JSONObject;
import org.parceler.Parcel;

/** Class booking module of the BrightLime provider: REST base URL, API key and login settings. */
@Parcel
public class BLModule extends Module {

    public String baseUrl;
    public String apiKey;
    public LoginSettings loginSettings;

    public BLModule() {
        this.type = ModuleType.BL_LIST;
    }

    public BLModule(JSONObject json) {
        super(json);
        if (this.type == null) {
            this.type = ModuleType.BL_LIST;
        }
        JSONObject settings = settingsOf(json);
        this.baseUrl = optString(settings, "baseUrl");
        this.apiKey = optString(settings, "apiKey");
        JSONObject login = settings.optJSONObject("loginSettings");
        // Without a loginSettings object this stays null, not an empty LoginSettings, so
        // getLoginSettings can return null.
        this.loginSettings = login != null ? new LoginSettings(login) : null;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getApiKey() {
        return apiKey;
    }

    public LoginSettings getLoginSettings() {
        return loginSettings;
    }
}
