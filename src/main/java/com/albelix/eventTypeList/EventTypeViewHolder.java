/*
 * Holds one event row's title and image views and opens EventTypeDetailActivity when the row is
 * tapped. The adapter writes the bound Event into the event field during binding. The click then
 * sends that Event and the adapter's shared module to the detail screen as parcels.
 */
package com.albelix.eventTypeList;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.bettergll.R;
import com.albelix.module.EventTypeModule;

import recycler.ItemViewHolder;

import parcel.ParcelHelper;

public final class EventTypeViewHolder extends ItemViewHolder implements View.OnClickListener {

    public final TextView titleView;
    public final ImageView imageView;
    public final EventTypeListAdapter adapter;
    /**
     * Replaced on every bind, so a recycled holder opens the event it currently shows.
     */
    public Event event;

    public EventTypeViewHolder(EventTypeListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView)itemView.findViewById(R.id.title);
        imageView = (ImageView) itemView.findViewById(R.id.image);
        // The whole row is the click target, not just the title or the image.
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(final View view) {

        Intent i = new Intent(view.getContext(), EventTypeDetailActivity.class);
        i.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(EventTypeModule.class, adapter.module));
        i.putExtra("News_PARCEL_KEY", ParcelHelper.wrap(Event.class, event));
        view.getContext().startActivity(i);

    }
}
