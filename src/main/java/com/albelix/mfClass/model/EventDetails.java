package com.albelix.mfClass.model;

import com.albelix.utils.DateHelper;

import org.json.JSONObject;

/**
 * The event a cart item or booked event stands for: its schedule id, name, price and location,
 * its id, start, end and duration (minutes), and whether it can still be booked (the cart opens
 * its detail page only then).
 */
public class EventDetails {
    public Object scheduleId;
    public Object name;
    public Object price;
    public Object location;
    public Object bookable;
    public Object id;
    public Object startTime;
    public Object endTime;
    public Object duration;

    public EventDetails(JSONObject json) {
        this.scheduleId = opt(json, "scheduleId");
        this.name = opt(json, "name");
        this.price = opt(json, "price");
        this.location = opt(json, "location");
        this.bookable = json.optBoolean("bookable", false);
        this.id = opt(json, "id");
        String start = opt(json, "startTime");
        this.startTime = start != null ? DateHelper.parseUtcMillis(start) : null;
        String end = opt(json, "endTime");
        this.endTime = end != null ? DateHelper.parseUtcMillis(end) : null;
        this.duration = json.has("duration") && !json.isNull("duration") ? Integer.valueOf(json.optInt("duration")) : null;
    }

    private static String opt(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }
}
