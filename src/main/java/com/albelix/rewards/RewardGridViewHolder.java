/*
 * Holds one reward tile in the rewards grid and opens the reward's detail screen when the tile is
 * tapped. RewardsAdapter builds the holder, then on each bind stores the reward and fills the
 * title, eligibility text, progress bar and image. onClick reads that stored reward and the module
 * from the adapter's activity, wraps both with Parceler and starts RewardDetailActivity for a
 * result with request code 151.
 */
package com.albelix.rewards;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albelix.bettergll.R;
import com.albelix.module.RewardsModule;
import com.albelix.rewards.model.Reward;

import androidx.recyclerview.widget.RecyclerView;

import org.parceler.Parcels;

public final class RewardGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final RewardsAdapter adapter;
    public final TextView eligibility;
    public final ImageView image;
    public final ProgressBar progressBar;
    /**
     * Not final because recycled holders are rebound; each bind replaces it, with null when the
     * list lookup fails.
     */
    public Reward reward;
    public final TextView title;

    public RewardGridViewHolder(RewardsAdapter rewardsAdapter, View view) {
        super(view);
        this.adapter = rewardsAdapter;
        this.title = (TextView) view.findViewById(R.id.title);
        this.image = (ImageView) view.findViewById(R.id.image);
        this.eligibility = (TextView) view.findViewById(R.id.elgibilty);
        ProgressBar progressBar2 = (ProgressBar) view.findViewById(R.id.progress_bar);
        this.progressBar = progressBar2;
        // SRC_IN replaces the drawable's own colours with this green wherever the drawable is
        // drawn, so the whole progress fill shows the one colour.
        progressBar2.getProgressDrawable().setColorFilter(Color.parseColor("#1EC25E"), PorterDuff.Mode.SRC_IN);
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The view's context is later cast to Activity to start for a result, so the tile must be
        // inflated with an Activity context.
        Intent i = new Intent(view.getContext(), RewardDetailActivity.class);
        // The detail screen has to read both extras with these exact key strings and unwrap them
        // with Parcels.
        i.putExtra("Module_PARCEL_KEY", Parcels.wrap(RewardsModule.class, this.adapter.activity.getModule()));
        i.putExtra("Rewards_PARCEL_KEY", Parcels.wrap(Reward.class, this.reward));
        ((Activity) view.getContext()).startActivityForResult(i, 151);
    }
}
