package com.albelix.module;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

/** A module that opens a web page in the app's web view, optionally with injected CSS/JS. */
@Parcel
public class WebModule extends Module {

    public String webViewUrl;
    public String injectJsUrl;
    public String injectCssUrl;
    /** SSO template of the page (URL, headers, cookies, params) as JSON text, or null. */
    public String ssoTemplate;

    public WebModule() {
        this.type = ModuleType.WEB_VIEW;
    }

    public WebModule(ModuleType type) {
        super(type);
    }

    public WebModule(JSONObject json) {
        super(json);
        if (this.type == null) {
            this.type = ModuleType.WEB_VIEW;
        }
        JSONObject settings = settingsOf(json);
        this.webViewUrl = optString(settings, "url");
        if (this.webViewUrl == null) {
            this.webViewUrl = optString(settings, "webViewUrl");
        }
        this.injectJsUrl = optString(settings, "injectJsUrl");
        this.injectCssUrl = optString(settings, "injectCssUrl");
        this.ssoTemplate = optString(settings, "ssoTemplate");
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public String getInjectJsUrl() {
        return injectJsUrl;
    }

    public String getInjectCssUrl() {
        return injectCssUrl;
    }

    /** The SSO template as JSON; an empty object when the module has none or it is invalid. */
    public JSONObject getSSOTemplate() {
        if (ssoTemplate != null) {
            try {
                return new JSONObject(ssoTemplate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }
}
