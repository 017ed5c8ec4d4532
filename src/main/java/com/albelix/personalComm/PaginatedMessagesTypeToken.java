package com.albelix.personalComm;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type of the messages handed to MessageListActivity as JSON under
 * "PCConversation_paginated_PARCEL_KEY": a list of PCMessage.
 */
public final class PaginatedMessagesTypeToken extends TypeToken<ArrayList<PCMessage>> {
}
