package com.albelix.module;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Activity booking module of the Gladstone provider: REST base URL and API key, how the activity
 * list is grouped and expanded, and whether slot density is shown.
 */
@Parcel
public class GSActivityModule extends Module {

    /** How the activity list is grouped: by site or by activity type. */
    public enum Grouping {
        SITES,
        TYPES
    }

    /** Whether the groups of the activity list start expanded. */
    public enum ExpandMode {
        EXPAND_ALL,
        COLLAPSE_ALL
    }

    public String baseUrl;
    public String apiKey;
    public Grouping defaultGrouping;
    public ExpandMode expandMode;
    public Boolean showActivityDensity = Boolean.FALSE;
    /** Ids of the activities the module lists; with one, its detail opens directly. */
    public ArrayList<String> activityList = new ArrayList<>();

    public GSActivityModule() {
        this.type = ModuleType.GS_ACTIVITY;
    }

    public GSActivityModule(JSONObject json) {
        super(json);
        if (this.type == null) {
            this.type = ModuleType.GS_ACTIVITY;
        }
        JSONObject settings = settingsOf(json);
        this.baseUrl = optString(settings, "baseUrl");
        this.apiKey = optString(settings, "apiKey");
        this.defaultGrouping = enumOf(Grouping.class, optString(settings, "defaultGrouping"));
        this.expandMode = enumOf(ExpandMode.class, optString(settings, "expandMode"));
        this.showActivityDensity = settings.optBoolean("showActivityDensity", false);
        JSONArray activities = settings.optJSONArray("activityList");
        if (activities != null) {
            for (int i = 0; i < activities.length(); i++) {
                this.activityList.add(activities.optString(i));
            }
        }
    }

    /** The constant named value (ignoring case), or null. */
    static <E extends Enum<E>> E enumOf(Class<E> type, String value) {
        if (value == null) {
            return null;
        }
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(value)) {
                return constant;
            }
        }
        return null;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getApiKey() {
        return apiKey;
    }

    public Grouping getDefaultGrouping() {
        return defaultGrouping;
    }

    public ExpandMode getExpandMode() {
        return expandMode;
    }

    public Boolean getShowActivityDensity() {
        return showActivityDensity;
    }
}
