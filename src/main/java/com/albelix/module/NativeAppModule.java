/*
 * Holds the settings of a NATIVE_APP module: the package to open, its Play Store URL, a friendly
 * name and an SSO settings id, all read from the module JSON's settings object. It also holds a
 * map of extra SSO parameters, which is never filled from JSON. The @Parcel annotation lets
 * Parceler carry it between screens.
 */
package com.albelix.module;

import java.util.HashMap;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * A module that opens another installed app (or its Play Store page), optionally with SSO
 * parameters fetched from a settings id.
 */
@Parcel
public class NativeAppModule extends Module {

    public String androidPackageName;
    public String playStoreUrl;
    public String friendlyName;
    public String ssoSettingsId;
    /**
     * Starts empty so addExtraParams can put into it at once. setSsoExtraParams replaces the whole
     * map.
     */
    public HashMap<String, String> ssoExtraParams = new HashMap<>();

    public NativeAppModule() {
        this.type = ModuleType.NATIVE_APP;
    }

    public NativeAppModule(JSONObject json) {
        super(json);
        // Forces NATIVE_APP over whatever type super(json) set.
        this.type = ModuleType.NATIVE_APP;
        JSONObject settings = settingsOf(json);
        this.androidPackageName = optString(settings, "androidPackageName");
        this.playStoreUrl = optString(settings, "playStoreUrl");
        this.friendlyName = optString(settings, "friendlyName");
        this.ssoSettingsId = optString(settings, "ssoSettingsId");
    }

    public String getAndroidPackageName() {
        return androidPackageName;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getSsoSettingsId() {
        return ssoSettingsId;
    }

    /**
     * Returns the live map, so a caller's changes alter this module.
     */
    public HashMap<String, String> getSsoExtraParams() {
        return ssoExtraParams;
    }

    public void setSsoExtraParams(HashMap<String, String> ssoExtraParams) {
        this.ssoExtraParams = ssoExtraParams;
    }

    /**
     * Putting the same key twice keeps the last value.
     */
    public void addExtraParams(String key, String value) {
        this.ssoExtraParams.put(key, value);
    }
}
