package com.albelix.personalComm.api.models;

/** Answer of the personal-communication conversation sync request; ResultCallback kind 0 hands it on to the waiting coroutine. */
public class SyncConversationApiResponse {
}
