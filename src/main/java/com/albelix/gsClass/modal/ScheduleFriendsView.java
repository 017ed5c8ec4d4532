package com.albelix.gsClass.modal;

import org.json.JSONObject;

/**
 * A friend shown as a badge on the member's bookings; excluded friends get no badge.
 */
public class ScheduleFriendsView {

    public String memberId;
    public String firstName;
    public String lastName;
    public boolean excluded;

    public ScheduleFriendsView(JSONObject json) {
        memberId = json.optString("memberId", "");
        firstName = json.optString("firstName", "");
        lastName = json.optString("lastName", "");
        excluded = json.optBoolean("excluded", false);
    }

    /** "First Last", trimmed when either part is empty. */
    public String getDisplayName() {
        return (firstName + " " + lastName).trim();
    }
}
