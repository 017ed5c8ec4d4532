package app.account;

import org.json.JSONException;
import org.json.JSONObject;

public final class MasterIdentity {

    public String primary;
    public String secondary;
    public String initials;
    public String imageUrl;

    public MasterIdentity(JSONObject data) {

        try {
            JSONObject display = data.getJSONObject("display");
            primary = display.optString("primary");
            secondary = display.optString("secondary");
            initials = display.optString("initials");
        } catch (JSONException exc) {

        }

        this.imageUrl = data.optString("imageUrl");
    }

    public MasterIdentity() {

    }
}
