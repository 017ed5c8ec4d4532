/*
 * Reads a content id and four tab switches from the module's settings after Module's constructor
 * has read the shared fields. The type falls back to BRADA_LOR only when nothing set it.
 */
package com.albelix.module;

import org.json.JSONObject;
import org.parceler.Parcel;

/** Video/workout content module: its content id and which personal tabs are enabled. */
@Parcel
public class BradaLorModule extends Module {

    public String bradaLorId;
    public boolean completedWorkoutsEnabled;
    public boolean favouritesEnabled;
    public boolean recentlyViewedEnabled;
    /** Whether the playlist tab offers discovery (its filter action). */
    public boolean discoveryEnabled;

    public BradaLorModule() {
        this.type = ModuleType.BRADA_LOR;
    }

    public BradaLorModule(JSONObject json) {
        super(json);
        // Module sets type only when the JSON has a type key, and an unknown id becomes UNKNOWN
        // rather than null, so this default applies only when the key is missing.
        if (this.type == null) {
            this.type = ModuleType.BRADA_LOR;
        }
        JSONObject settings = settingsOf(json);
        this.bradaLorId = optString(settings, "bradaLorId");
        // Each switch reads false unless the settings set it, including discoveryEnabled below.
        this.completedWorkoutsEnabled = settings.optBoolean("completedWorkoutsEnabled", false);
        this.favouritesEnabled = settings.optBoolean("favouritesEnabled", false);
        this.recentlyViewedEnabled = settings.optBoolean("recentlyViewedEnabled", false);
        this.discoveryEnabled = settings.optBoolean("discoveryEnabled", false);
    }

    public String getBradaLorId() {
        return bradaLorId;
    }

    public boolean isCompletedWorkoutsEnabled() {
        return completedWorkoutsEnabled;
    }

    public boolean isFavouritesEnabled() {
        return favouritesEnabled;
    }

    public boolean isRecentlyViewedEnabled() {
        return recentlyViewedEnabled;
    }
}
