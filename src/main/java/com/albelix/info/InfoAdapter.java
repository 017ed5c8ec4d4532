/*
 * Feeds a recycler list of Info entries: each position is typed as a header or a regular item, the
 * type picks the row layout, and binding fills in a title and a thumbnail. The public fields are
 * assigned from outside and must be set before the list asks for counts or types. Binding loads
 * images through Glide using the adapter's activity, so activity must be set as well.
 */
package com.albelix.info;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;

import com.albelix.bettergll.R;

import java.util.ArrayList;

import recycler.AdapterBase;
import recycler.ItemViewHolder;

public final class InfoAdapter extends AdapterBase {
    public InfoListViewActivity activity;
    public ArrayList<Info> items;
    /**
     * Compared against the InfoLayout ids in onCreateViewHolder; a value matching none of them,
     * and not the header type, gets the card overlay layout.
     */
    public int itemViewType;
    public int headerViewType;

    @Override // recycler.AdapterBase
    public int getItemCount() {
        ArrayList<Info> arrayList = this.items;
        if (arrayList != null) {
            try {
                return arrayList.size();
            } catch (NullPointerException unused) {
                return 0;
            }
        }
        return 0;
    }

    @Override // recycler.AdapterBase
    public int getItemViewType(int position) {
        if (this.items.get(position).getIsHeader()) {
            return this.headerViewType;
        }
        return this.itemViewType;
    }

    @Override // recycler.AdapterBase
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The header check runs first, so a headerViewType equal to an InfoLayout id still gets
        // the group layout.
        if (viewType == this.headerViewType) {
            return new InfoViewHolder(this, q2_2.f(viewGroup, R.layout.info_list_group, viewGroup, false));
        }
        if (viewType == InfoLayout.LIST_VIEW.id) {
            return new InfoViewHolder(this, q2_2.f(viewGroup, R.layout.news_info_list_item, viewGroup, false));
        }
        if (viewType == InfoLayout.GRID_VIEW.id) {
            return new InfoViewHolder(this, q2_2.f(viewGroup, R.layout.news_info_grid_item, viewGroup, false));
        }
        if (viewType == InfoLayout.CARD_VIEW.id) {
            return new InfoViewHolder(this, q2_2.f(viewGroup, R.layout.news_info_card_item, viewGroup, false));
        }
        // Fallback for any other view type; -1 is opaque white as an ARGB color int, so the
        // overlay title is drawn in white.
        View view = q2_2.f(viewGroup, R.layout.news_info_card_overlay_item, viewGroup, false);
        ((TextView) view.findViewById(R.id.title)).setTextColor(-1);
        return new InfoViewHolder(this, view);
    }

    @Override // recycler.AdapterBase
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        InfoViewHolder infoViewHolder = (InfoViewHolder) itemViewHolder;
        Info info = null;
        try {
            info = this.items.get(position);
        } catch (Exception unused) {
        }
        // If the lookup failed, info is null here; setText then throws and is caught, so a
        // recycled holder keeps its previous title and image while its info is null.
        infoViewHolder.info = info;
        try {
            infoViewHolder.titleView.setText(info.getTitle());
            Uri parse = Uri.parse(info.getThumbImageUrl());
            com.bumptech.glide.Glide.with(infoViewHolder.adapter.activity).load(parse).into(infoViewHolder.imageView);
        } catch (Exception unused2) {
        }
    }

    @Override // recycler.AdapterBase
    public long getItemId(int position) {
        // Ids follow the position, not the entry, so an entry that moves to another index gets a
        // different id.
        return position;
    }
}
