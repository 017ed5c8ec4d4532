package com.albelix.personalComm.repository;

import network.ApiError;

/** Told by ConversationRepository.fetchConversations whether the conversation sync succeeded. */
public interface ConversationCallback {

    /** The member's conversations were synced into the local store. */
    default void onFetchSuccess() {
    }

    void onErrorOnFetch(ApiError error);
}
