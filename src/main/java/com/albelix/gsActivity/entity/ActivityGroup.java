package com.albelix.gsActivity.entity;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * A site or activity type that GS schedule items are grouped under; selected is its filter state.
 */
@Parcel
public class ActivityGroup {
    public String id;
    public String name;
    public boolean selected;
    /** Minutes the group's local time is offset by, when the response gives it. */
    public Integer minuteOffset;

    public ActivityGroup() {
    }

    public ActivityGroup(JSONObject json) {
        this.id = json.optString("id", null);
        this.name = json.optString("name", null);
        if (json.has("minuteOffset") && !json.isNull("minuteOffset")) {
            this.minuteOffset = json.optInt("minuteOffset");
        }
    }
}
