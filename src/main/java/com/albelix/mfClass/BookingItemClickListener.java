/*
 * Turns a row position into the matching MFScheduleItem from the activity's adapter. When that
 * item allows detail navigation, it starts the detail screen for a result with request code 14,
 * passing the item id and the Parcels-wrapped booking module as extras.
 */
package com.albelix.mfClass;

import android.content.Intent;
import android.view.View;

import adapters.ScheduleAdapter;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.ItemClickListener;

import org.parceler.Parcels;

/** Click listener for rows in the bookings list. Opens
 *  {@code MFActivityScheduleDetail} for the tapped booking when detail
 *  navigation is available; the flash message button hides the message. */
public final class BookingItemClickListener implements ItemClickListener, FlashMessageListener {

    public final MFBookingsListViewActivity activity;

    public BookingItemClickListener(MFBookingsListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(FlashMessage message) {
        activity.flashMessage.hide(true);
    }

    @Override
    public void onItemClick(int position, View view) {

        MFScheduleItem item = null;
        ScheduleAdapter adapter = this.activity.adapter;
        // An out-of-range position, or an element that is not an MFScheduleItem, throws here, and
        // the click is then ignored.
        try{
            item =  (MFScheduleItem)adapter.items.get(position);
        }catch (Exception error){
            return;
        }

        if(item.detailNavigationAvailable) {
            Intent intent = new Intent(this.activity, MFActivityScheduleDetail.class);
            intent.putExtra("detail_view_article_id", item.id);
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(MFBookingModule.class, this.activity.getBookingModule()));
            // Request code 14 lets the bookings activity recognise this screen's return in
            // onActivityResult.
            this.activity.startActivityForResult(intent, 14);
        }
    }
}
