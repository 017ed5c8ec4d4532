package app.messaging;

import api.ApiRequest;
import api.RequestListener;

import org.json.JSONObject;

/**
 * Loads the page of a conversation's messages before a given time (MessageListActivity scrolled to
 * its first message; the caller adds conversationId, createdTime and userId). The listener gets the
 * MessageListResponse. The path is a guess after SyncRequest's "conversations/user/{memberId}": the
 * tree shows none.
 */
public class MessageHistoryRequest extends ApiRequest {

    public final String memberId;

    public MessageHistoryRequest(String memberId, RequestListener listener) {
        super(listener);
        this.memberId = memberId;
        this.method = "GET";
    }

    @Override
    public String getPath() {
        return "messages/user/" + memberId;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (listener != null) {
            listener.onRequestSuccess(this, new MessageListResponse(response));
        }
    }
}
