package com.albelix.eventTypeList;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * The category of an event type, as sent in the event's "category" object.
 */
@Parcel
public class EventTypeCategory {
    public String id;
    public String name;

    public EventTypeCategory() {
    }

    public EventTypeCategory(JSONObject json) {
        this.id = json.has("id") && !json.isNull("id") ? json.optString("id") : null;
        this.name = json.has("name") && !json.isNull("name") ? json.optString("name") : null;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
