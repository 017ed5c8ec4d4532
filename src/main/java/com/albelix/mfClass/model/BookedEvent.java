package com.albelix.mfClass.model;

import org.json.JSONObject;

/** One event the member paid for in the cart (the payment-success analytics lists them): its id and details. */
public class BookedEvent {
    public String eventId;
    public EventDetails details;

    public BookedEvent(JSONObject json) {
        this.eventId = json.has("eventId") && !json.isNull("eventId") ? json.optString("eventId") : null;
        JSONObject detailsJson = json.optJSONObject("details");
        this.details = detailsJson != null ? new EventDetails(detailsJson) : null;
    }
}
