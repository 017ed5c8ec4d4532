package com.albelix.personalComm;

import android.view.View;

import app.feed.FeedAdapter;

/**
 * Adds nothing to MessageItemViewHolder and only passes the adapter and view through.
 */
public final class SectionMessageViewHolder extends MessageItemViewHolder {

    public SectionMessageViewHolder(FeedAdapter adapter, View itemView) {
        super(adapter, itemView);
    }

}
