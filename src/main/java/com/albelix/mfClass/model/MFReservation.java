/*
 * Builds a schedule item's booking rules from its reservation JSON object. Each field is read on
 * its own, so a missing or null key leaves just that field null while the rest still parse.
 */
package com.albelix.mfClass.model;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * Booking rules and state of a schedule item: whether booking is enabled, its availability, the
 * booking and cancellation windows, and whether the member attended.
 */
@Parcel
public class MFReservation {
    public Boolean enabled;
    public MFBookingAvailability availability;
    public String bookFrom;
    public String bookUntil;
    public String cancelFrom;
    public String cancelUntil;
    public Boolean attended;

    public MFReservation() {
    }

    public MFReservation(JSONObject json) {
        // Kept as a nullable Boolean so that a missing or null key stays null and unknown can be
        // told apart from false; attended below follows the same rule.
        this.enabled = json.has("enabled") && !json.isNull("enabled") ? Boolean.valueOf(json.optBoolean("enabled")) : null;
        JSONObject availabilityJson = json.optJSONObject("availability");
        this.availability = availabilityJson != null ? new MFBookingAvailability(availabilityJson) : null;
        this.bookFrom = opt(json, "bookFrom");
        this.bookUntil = opt(json, "bookUntil");
        this.cancelFrom = opt(json, "cancelFrom");
        this.cancelUntil = opt(json, "cancelUntil");
        this.attended = json.has("attended") && !json.isNull("attended") ? Boolean.valueOf(json.optBoolean("attended")) : null;
    }

    /**
     * Returns null for a missing key or a JSON null; any other value is returned in its string
     * form.
     */
    private static String opt(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }

    public Boolean getEnabled() {
        return enabled;
    }
}
