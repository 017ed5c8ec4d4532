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

    /**
     * The event's date and time as the schedule summary row shows it, e.g. "Mon 3 Jun, 18:00 - 19:00"
     * (device time zone); null without a start time.
     */
    public String formattedDate() {
        if (!(startTime instanceof java.util.Date)) {
            return null;
        }
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("EEE d MMM, HH:mm", java.util.Locale.getDefault());
        String text = day.format((java.util.Date) startTime);
        if (endTime instanceof java.util.Date) {
            text += " - " + new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format((java.util.Date) endTime);
        }
        return text;
    }

    private static String opt(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }
}
