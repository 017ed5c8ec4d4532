package com.albelix.gsActivity.entity;

import org.json.JSONObject;

/**
 * The answer of a GS activity booking (/api/activity/book, ApiResultTask 26): the booking's
 * reference, whether it still has to be paid, and the answer itself (logged as "bookingResponse").
 */
public class BookingResult {
    public int bookingRef;
    public boolean paymentRequired;
    public JSONObject response;

    public BookingResult(JSONObject json) {
        this.response = json;
        this.bookingRef = json.optInt("bookingRef", 0);
        this.paymentRequired = json.optBoolean("paymentRequired", false);
    }
}
