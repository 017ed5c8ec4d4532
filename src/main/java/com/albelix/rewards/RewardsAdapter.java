/*
 * Feeds one RecyclerView with either reward tiles or point-history rows, chosen by the viewType
 * field for the whole list rather than per item. getItemViewType returns that field for every
 * position, onCreateViewHolder turns it into a row layout and holder, and onBindViewHolder reads
 * the matching list and fills the holder's views, loading images with Glide. The activity field
 * gives Glide its lifecycle and gives the grid holder the module it passes on, so it must be set
 * before any bind.
 */
package com.albelix.rewards;

import android.graphics.Color;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;
import com.albelix.rewards.model.Reward;
import com.albelix.utils.DateHelper;

import history.PointHistoryItem;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public final class RewardsAdapter extends RecyclerView.Adapter {
    public RewardsActivity activity;
    public ArrayList pointHistory;
    public ArrayList rewards;
    public int viewType;

    @Override // p4.b0_2
    public final int getItemCount() {
        // If the list for the current mode is null, the count is zero rather than a crash.
        try {
            if (this.viewType == 0) {
                return this.rewards.size();
            }
            return this.pointHistory.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override // p4.b0_2
    public final long getItemId(int i) {
        // Each position doubles as its own item id, so ids move with positions when the list
        // changes.
        return (long) i;
    }

    @Override // p4.b0_2
    public final int getItemViewType(int i) {
        // Every position reports the same type, so one list never mixes row kinds.
        return this.viewType;
    }

    @Override // p4.b0_2
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        Reward reward;
        PointHistoryItem historyItem;
        if (this.viewType == 0) {
            // A null list or an out-of-range position leaves reward null; the calls below then
            // throw, the exception is caught and logged, and the recycled tile keeps its previous
            // text.
            try {
                reward = (Reward) this.rewards.get(i);
            } catch (Exception e) {
                reward = null;
            }
            RewardGridViewHolder gridHolder = (RewardGridViewHolder) holder;
            gridHolder.reward = reward;
            try {
                gridHolder.title.setText(reward.getName());
                gridHolder.eligibility.setText(reward.eligibilty());
                // A colour string that Color.parseColor rejects is only logged here, so the
                // progress bar and image are still set.
                try {
                    gridHolder.eligibility.setTextColor(Color.parseColor(reward.textColor()));
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                gridHolder.progressBar.setProgress(reward.progressValue());
                // A null image URL goes to Glide as a null model instead of being parsed.
                Uri imageUri = reward.getImageUrl() == null ? null : Uri.parse(reward.getImageUrl());
                com.bumptech.glide.Glide.with(gridHolder.adapter.activity).load(imageUri).into(gridHolder.image);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            try {
                historyItem = (PointHistoryItem) this.pointHistory.get(i);
            } catch (Exception e3) {
                historyItem = null;
            }
            PointHistoryViewHolder historyHolder = (PointHistoryViewHolder) holder;
            try {
                historyHolder.title.setText(historyItem.title);
                // Flag 21 is FORMAT_SHOW_TIME (1) plus FORMAT_SHOW_YEAR (4) plus FORMAT_SHOW_DATE
                // (16), so the subtitle shows date, year and time.
                historyHolder.subTitle.setText(DateUtils.formatDateTime(App.instance, DateHelper.parseUtcMillis(historyItem.date).getTime(), 21));
                historyHolder.description.setText(historyItem.description);
                historyHolder.eligibility.setText(historyItem.pointInfo.point());
                // Unlike the grid branch, a bad colour here throws to the outer catch, so the
                // image below is not loaded.
                historyHolder.eligibility.setTextColor(Color.parseColor(historyItem.pointInfo.pointTextColor()));
                // Uri.parse throws on a null imageUrl; the outer catch logs it and the image view
                // keeps what it showed before.
                Uri historyImageUri = Uri.parse(historyItem.imageUrl);
                com.bumptech.glide.Glide.with(historyHolder.adapter.activity).load(historyImageUri).into(historyHolder.image);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }

    @Override // p4.b0_2
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The int received is whatever getItemViewType returned, that is the adapter's viewType
        // field.
        if (i == ViewMode.LIST_VIEW.id) {
            return new PointHistoryViewHolder(this, q2_2.f(viewGroup, R.layout.reward_point_history_item, viewGroup, false));
        }
        if (i == ViewMode.GRID_VIEW.id) {
            return new RewardGridViewHolder(this, q2_2.f(viewGroup, R.layout.reward_grid_item, viewGroup, false));
        }
        // Any other type falls back to a grid tile whose title colour is -1, which is opaque white
        // (0xFFFFFFFF).
        View v = q2_2.f(viewGroup, R.layout.reward_grid_item, viewGroup, false);
        ((TextView) v.findViewById(R.id.title)).setTextColor(-1);
        return new RewardGridViewHolder(this, v);
    }
}
