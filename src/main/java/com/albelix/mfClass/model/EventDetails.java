package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * The event a cart item or booked event stands for: its schedule id, name, price and location,
 * and whether it can still be booked (the cart opens its detail page only then).
 */
public class EventDetails {
    public Object scheduleId;
    public Object name;
    public Object price;
    public Object location;
    public Object bookable;

    public EventDetails(JSONObject json) {
        this.scheduleId = opt(json, "scheduleId");
        this.name = opt(json, "name");
        this.price = opt(json, "price");
        this.location = opt(json, "location");
        this.bookable = json.optBoolean("bookable", false);
    }

    private static String opt(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }
}
