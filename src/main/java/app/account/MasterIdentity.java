package app.account;

import org.json.JSONException;
import org.json.JSONObject;

public final class MasterIdentity {

    public String primary;
    public String secondary;
    public String initials;
    public String imageUrl;
    /** The identity's id; null when the member has none yet (the feed then offers to add one). */
    public String id;

    public MasterIdentity(JSONObject data) {

        try {
            JSONObject display = data.getJSONObject("display");
            primary = display.optString("primary");
            secondary = display.optString("secondary");
            initials = display.optString("initials");
        } catch (JSONException exc) {

        }

        this.imageUrl = data.optString("imageUrl");
        this.id = data.has("id") && !data.isNull("id") ? data.optString("id") : null;
    }

    public MasterIdentity() {

    }
}
