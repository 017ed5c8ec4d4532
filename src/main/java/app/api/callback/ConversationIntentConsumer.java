package app.api.callback;

import android.content.Intent;

import com.albelix.personalComm.ConversationListFragment;
import com.albelix.personalComm.PCConversation;
import com.albelix.personalComm.PCMessage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Consumer;

/**
 * Kind 6 (the only kind the app builds): the tapped conversation has pending messages
 * (ConversationListFragment.onClick found one with ConversationMatcher 5). All of that
 * conversation's pending messages leave the fragment's pendingItems and go into the
 * MessageListActivity intent as JSON under "PCConversation_paginated_PARCEL_KEY", where the
 * screen reads them as its first page.
 */
public final class ConversationIntentConsumer implements Consumer<Object> {
    public final int kind;
    public final ConversationListFragment fragment;
    public final Intent intent;

    public ConversationIntentConsumer(int kind, ConversationListFragment fragment, Intent intent) {
        this.kind = kind;
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void accept(Object first) {
        String conversationId = ((PCMessage) first).conversationId;
        ArrayList<PCMessage> messages = new ArrayList<>();
        Iterator iterator = fragment.pendingItems.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof PCMessage && conversationId.equals(((PCMessage) item).conversationId)) {
                messages.add((PCMessage) item);
                iterator.remove();
            }
        }
        intent.putExtra(PCConversation.PAGINATED_CONV_PARCEL_KEY, new Gson().toJson(messages));
    }
}
