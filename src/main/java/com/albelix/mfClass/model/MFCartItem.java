package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * One item of the MF cart: the event it books (detail), the buttons offered for it and the
 * currency of its price.
 */
public class MFCartItem {
    public EventDetails detail;
    public MFEventScheduleButtons scheduleButtons;
    public String currency;

    public MFCartItem(JSONObject json) {
        JSONObject details = json.optJSONObject("details");
        this.detail = details != null ? new EventDetails(details) : null;
        JSONObject buttons = json.optJSONObject("scheduleButtons");
        this.scheduleButtons = buttons != null ? new MFEventScheduleButtons(buttons) : null;
        this.currency = json.has("currency") && !json.isNull("currency") ? json.optString("currency") : null;
    }

    public String getCurrency() {
        return currency;
    }
}
