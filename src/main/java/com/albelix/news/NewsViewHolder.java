/*
 * Holds one news row's title, image and date views, and opens NewsDetailActivity when the row is
 * tapped. The click wraps the list's module and the row's current news into parcel extras, and
 * NewsDetailActivity unwraps the News extra.
 */
package com.albelix.news;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.bettergll.R;
import com.albelix.module.Module;

import recycler.ItemViewHolder;

import parcel.ParcelHelper;

public final class NewsViewHolder extends ItemViewHolder implements View.OnClickListener {
    public final TextView titleView;
    public final ImageView imageView;
    public final TextView dateView;
    public final NewsAdapter adapter;
    /**
     * onClick sends whatever this holds at the time of the tap, so it must be assigned before the
     * row is clicked.
     */
    public News news;

    public NewsViewHolder(NewsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.title);
        imageView = itemView.findViewById(R.id.image);
        dateView = itemView.findViewById(R.id.date);
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {

        Context context = v.getContext();
        Intent intent = new Intent(context, NewsDetailActivity.class);
        // Both extras are wrapped through ParcelHelper, so the receiving activity must unwrap them
        // the same way.
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(Module.class,adapter.activity.getModule()));
        intent.putExtra("News_PARCEL_KEY", ParcelHelper.wrap(News.class,news));
        v.getContext().startActivity(intent);
    }
}
