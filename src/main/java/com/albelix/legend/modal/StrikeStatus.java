package com.albelix.legend.modal;

import org.json.JSONObject;

/**
 * A member's strike standing for legend bookings, read from the member profile's metadata:
 * active strikes, how many are left before a ban, and the ban period when banned.
 */
public class StrikeStatus {

    public Integer activeStrikes;
    public Integer leftUntilBanned;
    public Boolean banned;
    public String banStartDate;
    public String banEndDate;

    public StrikeStatus() {
    }

    /** Missing keys stay null. */
    public StrikeStatus(JSONObject json) {
        if (json.has("activeStrikes") && !json.isNull("activeStrikes")) {
            activeStrikes = json.optInt("activeStrikes");
        }
        if (json.has("leftUntilBanned") && !json.isNull("leftUntilBanned")) {
            leftUntilBanned = json.optInt("leftUntilBanned");
        }
        if (json.has("banned") && !json.isNull("banned")) {
            banned = json.optBoolean("banned");
        }
        banStartDate = json.isNull("banStartDate") ? null : json.optString("banStartDate", null);
        banEndDate = json.isNull("banEndDate") ? null : json.optString("banEndDate", null);
    }
}
