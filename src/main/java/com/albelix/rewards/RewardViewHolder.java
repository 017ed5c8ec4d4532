/*
 * Holds the views of one reward row for a RecyclerView. They are looked up once in the
 * constructor, so binding code can set them without repeated findViewById calls. The row registers
 * itself as its own click listener and keeps the owning FeedAdapter.
 */
package com.albelix.rewards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.bettergll.R;
import app.feed.FeedAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class RewardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final FeedAdapter adapter;
    public final TextView titleView;
    public final TextView subTitleView;

    public final TextView descView;
    public final ImageView imageView;

    public final TextView eligibilityView;
    /** The incentive's reward points. */
    public final TextView pointsView;
    /** How often the reward is provisioned (the frequency label). */
    public final TextView frequencyView;

    public RewardViewHolder(FeedAdapter project, View itemView) {
        super(itemView);
        this.adapter = project;
        // The ids come from the row layout; an id that is missing from it leaves the matching
        // field null.
        this.titleView = itemView.findViewById(R.id.title);
        this.subTitleView = itemView.findViewById(R.id.sub_title);
        this.descView = itemView.findViewById(R.id.desc);
        this.imageView = itemView.findViewById(R.id.image);
        this.eligibilityView = itemView.findViewById(R.id.elgibilty);
        this.pointsView = itemView.findViewById(R.id.points);
        this.frequencyView = itemView.findViewById(R.id.frequency);

        // Clicks anywhere on the row are routed to onClick below.
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {

    }
}
