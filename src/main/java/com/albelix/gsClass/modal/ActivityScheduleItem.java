package com.albelix.gsClass.modal;

import org.json.JSONObject;

/**
 * A member the account holder can book for (the holder himself or a linked member), read from the
 * schedule metadata; selected marks the one chosen in the member picker.
 */
public class ActivityScheduleItem {

    public String id;
    public String memberId;
    public String name;
    public boolean dependent;
    public boolean disabled;
    public boolean isDefault;
    public boolean selected;

    public ActivityScheduleItem(JSONObject json) {
        memberId = json.optString("memberId", json.optString("id", null));
        id = json.optString("id", memberId);
        name = json.optString("name", "");
        dependent = json.optBoolean("dependent", false);
        disabled = json.optBoolean("disabled", false);
        isDefault = json.optBoolean("isDefault", false);
        selected = json.optBoolean("selected", false);
    }

    public String getName() {
        return name;
    }
}
