package com.albelix.gsActivity.entity;

import org.json.JSONObject;

/**
 * A location of the GS activity list's drawer filter: its id and name, and canShow, whether its
 * activities are shown (the drawer's "all locations" row is one too).
 */
public class ActivityLocation {
    public String id;
    public String name;
    public boolean canShow;

    public ActivityLocation() {
    }

    public ActivityLocation(JSONObject json) {
        this.id = json.optString("id", null);
        this.name = json.optString("name", null);
    }
}
