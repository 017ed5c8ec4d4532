/*
 * Parses the club-wide globalInfo JSON into feature flags, login field labels and keyboard types.
 * Absent flags read as false and absent keyboard types as 1. The app client id and secret live in
 * static fields, so every instance shares them. A later globalInfo without them leaves the earlier
 * values in place. A null object, or a JSONException while reading, surfaces as IOException.
 */
package com.albelix.myfitapplib.model.gs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Club-wide GS settings sent as "globalInfo" with the session: login field labels and keyboard
 * types, and which features (linked-member bookings, self registration, cashless, loyalty) are on.
 */
public class GSGlobalInfo {

    /** Client credentials of the GS app, kept from the last global info read. */
    private static String gsGoAppClientId;
    private static String gsGoAppClientSecret;

    private boolean linkedMemberBookingsEnabled;
    private boolean allowsSelfRegistration;
    private boolean cashlessEnabled;
    private boolean loyaltyEnabled;
    public String authUserLabel;
    public String authPassLabel;
    public int authUserKbType;
    public int authPassKbType;

    /**
     * Leaves flags false, labels null and keyboard types 0, which differs from the JSON path's
     * default of 1.
     */
    public GSGlobalInfo() {
    }

    /** Reads the server's globalInfo object; IOException when it is not valid. */
    public GSGlobalInfo(JSONObject json) throws IOException {
        // Null is rejected instead of giving all-default settings.
        if (json == null) {
            throw new IOException("globalInfo missing");
        }
        try {
            linkedMemberBookingsEnabled = json.optBoolean("linkedMemberBookingsEnabled", false);
            allowsSelfRegistration = json.optBoolean("allowsSelfRegistration", false);
            cashlessEnabled = json.optBoolean("cashlessEnabled", false);
            loyaltyEnabled = json.optBoolean("loyaltyEnabled", false);
            // Labels stay null when the key is absent.
            authUserLabel = json.has("authUserLabel") ? json.getString("authUserLabel") : null;
            authPassLabel = json.has("authPassLabel") ? json.getString("authPassLabel") : null;
            // optInt falls back to 1 when the key is missing or not numeric.
            authUserKbType = json.optInt("authUserKbType", 1);
            authPassKbType = json.optInt("authPassKbType", 1);
            // Each credential is overwritten only when present, so a globalInfo that omits it
            // keeps the value from an earlier read.
            if (json.has("gsGoAppClientId")) {
                gsGoAppClientId = json.getString("gsGoAppClientId");
            }
            if (json.has("gsGoAppClientSecret")) {
                gsGoAppClientSecret = json.getString("gsGoAppClientSecret");
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Returns the id from the last globalInfo that carried one, or null if none did.
     */
    public static String getGSGoAppClientId() {
        return gsGoAppClientId;
    }

    public static String getGSGoAppClientSecret() {
        return gsGoAppClientSecret;
    }

    public boolean isLinkedMemberBookingsEnabled() {
        return linkedMemberBookingsEnabled;
    }

    public boolean isAllowsSelfRegistration() {
        return allowsSelfRegistration;
    }

    public boolean isCashlessEnabled() {
        return cashlessEnabled;
    }

    public boolean isLoyaltyEnabled() {
        return loyaltyEnabled;
    }

    public String getAuthUserLabel() {
        return authUserLabel;
    }

    public String getAuthPassLabel() {
        return authPassLabel;
    }
}
