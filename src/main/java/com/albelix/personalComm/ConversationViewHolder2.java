package com.albelix.personalComm;

import android.view.View;

import app.feed.FeedAdapter;

/**
 * Adds nothing to FeedItemHolder and only passes the adapter and view through.
 */
public final class ConversationViewHolder2 extends FeedItemHolder {

    public ConversationViewHolder2(FeedAdapter adapter, View itemView) {
        super(adapter, itemView);
    }

}
