/*
 * Opens the schedule-details screen for a tapped row in the bookings list. The intent carries the
 * row's schedule item, the activity's module and an entry-point marker, and the screen is started
 * for a result with request code 14.
 */
package com.albelix.legend;

import android.content.Intent;
import android.view.View;

import app.feed.LegendListAdapter;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.utils.ItemClickListener;
import parcel.ParcelHelper;

public final class BookingItemClickListener implements ItemClickListener {
    public final MyBookingsListViewActivity activity;

    public BookingItemClickListener(MyBookingsListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position, View view) {
        MyBookingsListViewActivity activity = this.activity;
        LegendListAdapter bookingsAdapter = activity.adapter;
        LegendScheduleItem item = null;
        try {
            // The cast is inside the try as well, so an element that is not a LegendScheduleItem
            // also lands in the catch, and the tap then does nothing.
            item = (LegendScheduleItem) bookingsAdapter.items.get(position);
        } catch (Exception e) {
            // Leaves item null when the position cannot be read
        }
        if (item == null) {
            return;
        }
        Intent intent = new Intent(activity, LegendActivityScheduleDetails.class);
        intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelHelper.wrap(LegendScheduleItem.class, item));
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(LegendModule.class, activity.getModule()));
        intent.putExtra("from", LegendActivityScheduleDetails.EntryPoint.LEGEND_MY_BOOKINGS);
        // Only guest bookings that have at least one offer pass their first offer along. isEmpty
        // is checked first, so get(0) cannot go out of range.
        if (item.isGuest && !item.getOffers().isEmpty()) {
            intent.putExtra("offerFromBookings", (LegendOffer) item.getOffers().get(0));
        }

        activity.startActivityForResult(intent, 14);
    }
}
