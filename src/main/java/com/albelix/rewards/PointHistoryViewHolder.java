/*
 * Holds the views of one point-history row so RewardsAdapter can fill them in. The constructor
 * looks each child view up once from the inflated row and registers the holder as the row's click
 * listener, but onClick is empty, so tapping a history row has no effect.
 */
package com.albelix.rewards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.bettergll.R;

import androidx.recyclerview.widget.RecyclerView;

public final class PointHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final RewardsAdapter adapter;
    public final TextView description;
    public final TextView eligibility;
    public final ImageView image;
    public final TextView subTitle;
    public final TextView title;

    public PointHistoryViewHolder(RewardsAdapter rewardsAdapter, View view) {
        super(view);
        this.adapter = rewardsAdapter;
        this.title = (TextView) view.findViewById(R.id.title);
        this.subTitle = (TextView) view.findViewById(R.id.sub_title);
        this.description = (TextView) view.findViewById(R.id.desc);
        this.image = (ImageView) view.findViewById(R.id.image);
        // The id is spelled as the layout declares it, and the grid row uses the same id for its
        // eligibility text.
        this.eligibility = (TextView) view.findViewById(R.id.elgibilty);
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
