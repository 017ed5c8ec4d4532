/*
 * Holds one linked account's display texts and provider id, parsed from JSON. If the "display"
 * object is missing, every field stays null, providerId included. Missing keys inside "display"
 * become empty strings.
 */
package app.account;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountInfo {

    public String primary;
    public String secondary;
    public String header;
    public String providerId;

    public AccountInfo(JSONObject data) {

        try {
            JSONObject display = data.getJSONObject("display");
            header = display.optString("header");
            primary = display.optString("primary");
            secondary = display.optString("secondary");
            providerId = data.optString("providerId");
        } catch (JSONException exc) {

        }
    }

    public AccountInfo() {

    }
}
