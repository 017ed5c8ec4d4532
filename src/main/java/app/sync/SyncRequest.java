/*
 * Each request builds its path from the memberId it was given. A success is parsed, kept on the
 * request and handed to onConversationsLoaded. A failure ends the request through onFinished and
 * then reports to onSyncFinished. Either step is skipped when no listener was given.
 */
package app.sync;

import api.ApiRequest;

import inbox.ConversationsResponse;

import network.ApiError;

import org.json.JSONObject;

import sync.SyncListener;

/**
 * Loads a page of the member's conversations (GET conversations/user/{memberId}); paging callers
 * add the last conversation's conversationId and lastMessageAt. The answer is a ConversationsResponse.
 */
public class SyncRequest extends ApiRequest {

    public final String memberId;
    public final SyncListener syncListener;
    public ConversationsResponse conversationsResponse;

    public SyncRequest(String memberId, SyncListener syncListener) {
        this.memberId = memberId;
        this.syncListener = syncListener;
        this.method = "GET";
    }

    @Override
    public String getPath() {
        return "conversations/user/" + memberId;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        // Kept on the request, so code holding only the request can still read the parsed page.
        conversationsResponse = ConversationsResponse.fromJson(response);
        if (syncListener != null) {
            syncListener.onConversationsLoaded(this, conversationsResponse);
        }
    }

    @Override
    public void handleErrorResponse(ApiError error) {
        // The request is marked finished before the listener hears of the failure.
        onFinished();
        if (syncListener != null) {
            syncListener.onSyncFinished(this, error);
        }
    }
}
