package sync;

import app.sync.SyncRequest;

import network.ApiError;

/**
 * Callback of a conversation SyncRequest: the loaded conversations, or the failure.
 */
public interface SyncListener {
    void onConversationsLoaded(SyncRequest request, Object result);

    void onSyncFinished(SyncRequest request, ApiError error);
}
