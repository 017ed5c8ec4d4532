package app.sync;

import api.ApiRequest;
import api.RequestListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks which of the member's stored conversations were edited since the last edit sync
 * (POST conversations/updated with userId, lastUpdatedSyncTime, conversationIds); the listener
 * gets the server's new sync time (or null).
 */
public class ConversationUpdateRequest extends ApiRequest {

    public String lastUpdatedSyncTime;

    public ConversationUpdateRequest(RequestListener listener) {
        super(listener);
        this.method = "POST";
    }

    /** Sends the member's last edit-sync time and stored conversation ids. */
    public void send(String userId, String lastUpdatedSyncTime, List<String> conversationIds) {
        addParam("userId", userId);
        addParam("lastUpdatedSyncTime", lastUpdatedSyncTime);
        addParam("conversationIds", new JSONArray(conversationIds));
        execute();
    }

    @Override
    public String getPath() {
        return "conversations/updated";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        lastUpdatedSyncTime = response.isNull("lastUpdatedSyncTime") ? null : response.optString("lastUpdatedSyncTime", null);
        if (listener != null) {
            listener.onRequestSuccess(this, lastUpdatedSyncTime);
        }
    }
}
