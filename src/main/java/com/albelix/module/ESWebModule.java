package com.albelix.module;

import org.json.JSONObject;
import org.parceler.Parcel;

/** Web login module of the EasySolution provider: the member signs in on its auth page. */
@Parcel
public class ESWebModule extends WebModule {

    public String authUrl;

    public ESWebModule() {
        this.type = ModuleType.ES_WEB;
    }

    public ESWebModule(JSONObject settings) {
        super(settings);
        this.type = ModuleType.ES_WEB;
        this.authUrl = optString(settingsOf(settings), "authUrl");
    }

    public String getAuthUrl() {
        return authUrl;
    }
}
