package app.legend.api;

import org.json.JSONObject;

/** Answer of the Legend cancellation-message request: the text shown before a booking is cancelled. */
public class CancelMessage {
    public String message;

    public CancelMessage(JSONObject json) {
        this.message = json.optString("message", null);
    }
}
