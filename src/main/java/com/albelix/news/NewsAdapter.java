/*
 * Turns a list of News items into recycler rows, with one layout picked for the whole list by the
 * itemViewType field. onCreateViewHolder inflates the list, grid, card or card-overlay layout and
 * wraps it in a NewsViewHolder tied to this adapter. onBindViewHolder then fills that holder's
 * title, thumbnail and optional date from items. The thumbnail load uses the adapter's activity as
 * its Glide context. A null items list counts as empty.
 */
package com.albelix.news;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.runtime.q2_2;

import com.albelix.bettergll.R;
import com.albelix.utils.DateHelper;

import java.util.ArrayList;

import recycler.AdapterBase;
import recycler.ItemViewHolder;

public final class NewsAdapter extends AdapterBase {

    public NewsListViewActivity activity;
    public int itemViewType;
    public ArrayList<News> items;

    @NonNull
    @Override
    public final ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view;
        // View types are matched against the LayoutOption ids in order, and the first match picks
        // the layout.
        if(viewType == LayoutOption.LIST_VIEW.id)
            return new NewsViewHolder(this, q2_2.f(parent, R.layout.news_info_list_item, parent, false));
        if(viewType == LayoutOption.GRID_VIEW.id)
            return new NewsViewHolder(this, q2_2.f(parent, R.layout.news_info_grid_item, parent, false));
        if(viewType == LayoutOption.CARD_VIEW.id)
            return new NewsViewHolder(this, q2_2.f(parent, R.layout.news_info_card_item, parent, false));
        // any other view type gets the card overlay layout
        view = q2_2.f(parent, R.layout.news_info_card_overlay_item, parent, false);
        ((TextView)view.findViewById(R.id.title)).setTextColor(Color.WHITE);
        return new NewsViewHolder(this, view);
    }

    @Override
    public final int getItemCount() {
        try {
            // A null items list throws here and is reported as 0 rows.
            return items.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull final ItemViewHolder holder, int position) {
        NewsViewHolder newsHolder = (NewsViewHolder)holder;
        News news = null;
        try {
            // A null list or an out-of-range position leaves news null.
            news = items.get(position);
        } catch (Exception e) {
            // a missing item leaves the holder without news
        }
        newsHolder.news = news;
        // Title and thumbnail share one try, so the title is already set when a bad or null
        // thumbnail URL fails.
        try {
            newsHolder.titleView.setText(news.getTitle());
            Uri uri = Uri.parse(news.getThumbImageUrl());
            com.bumptech.glide.Glide.with(newsHolder.adapter.activity).load(uri).into(newsHolder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            TextView dateView = newsHolder.dateView;
            // Some layouts have no date view, so the date is written only where the holder has
            // one.
            if (dateView != null) {
                dateView.setText(DateHelper.formatDate(news.getPublishDate()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Every position returns the same type, so all rows share one layout until itemViewType
        // changes.
        return itemViewType;
    }

    @Override
    public final long getItemId(int position) {
        // Ids follow the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

}
