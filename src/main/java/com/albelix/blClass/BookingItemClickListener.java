/*
 * Opens the booking details screen for a tapped row. It passes the row's item, the module and the
 * source screen, and uses request code 14 so the list's onActivityResult can reload.
 */
package com.albelix.blClass;

import android.content.Intent;
import android.view.View;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.module.BLModule;
import com.albelix.utils.ItemClickListener;

import parcel.ParcelHelper;

public final class BookingItemClickListener implements ItemClickListener {

    public final BLMyBookingsViewActivity parent;

    public BookingItemClickListener(BLMyBookingsViewActivity activity) {
        parent = activity;
    }

    @Override
    public final void onItemClick(int position, View view) {
        BLScheduleItem item = null;
        try {
            // If the position is out of range or the row is not a BLScheduleItem, item stays null
            // and the details screen still opens with a null item wrapped.
            item = (BLScheduleItem) parent.adapter.items.get(position);
        } catch (Exception ignored) {}
        Intent intent = new Intent(parent, BLActivityScheduleDetails.class);
        intent.putExtra("BLScheduleItem_PARCEL_KEY", ParcelHelper.wrap(BLScheduleItem.class, item));
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(BLModule.class, parent.getBlModule()));
        intent.putExtra("from", BLActivityScheduleDetails.SourceScreen.BL_MY_BOOKINGS);
        // Code 14 is the case onActivityResult checks, together with result 24, before reloading.
        parent.startActivityForResult(intent, 14);
    }
}
