/*
 * Binds one article row in the info list and opens InfoDetailActivity when it is tapped. The
 * constructor caches the title and image views and hides any date view. The info field must be
 * assigned before a tap, and header rows ignore taps.
 */
package com.albelix.info;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.bettergll.R;
import com.albelix.module.Module;

import parcel.ParcelHelper;

import recycler.ItemViewHolder;

// View Holder
public final class InfoViewHolder extends ItemViewHolder implements View.OnClickListener {

    public final ImageView imageView;
    public final TextView titleView;
    public final InfoAdapter adapter;
    public Info info;

    public InfoViewHolder(InfoAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        titleView = (TextView) itemView.findViewById(R.id.title);
        imageView = (ImageView) itemView.findViewById(R.id.image);

        TextView dateView = (TextView) itemView.findViewById(R.id.date);
        if (dateView != null) {
            dateView.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Header rows are not articles, so tapping them opens nothing.
        if (!info.getIsHeader()) {
            Intent intent = new Intent(view.getContext(), InfoDetailActivity.class);

            // Pass all the data which can be passed using the parcel
            intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(Module.class, adapter.activity.getModule()));
            intent.putExtra(Info.PARCEL_KEY, ParcelHelper.wrap(Info.class, info));

            view.getContext().startActivity(intent);
        }

    }
}
