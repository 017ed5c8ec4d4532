/*
 * One click listener class serves several controls of the schedule detail screen and picks its
 * behavior from the code passed at construction. Code 0 runs the booked spot's view action, 1
 * shares, 2 adds to the calendar, and any other code starts an asynchronous favourite lookup for
 * the item's type.
 */
package com.albelix.mfClass;

import android.view.View;

import app.api.callback.FavouriteLookupConsumer;
import app.favourite.FavouriteRepository;

import com.albelix.mfClass.model.BookingStatus;
import com.albelix.mfClass.model.MFScheduleItem;

public final class MFScheduleDetailClickListener implements View.OnClickListener {
    public final int action;
    public final MFActivityScheduleDetail detail;

    public MFScheduleDetailClickListener(MFActivityScheduleDetail detail, int i) {
        this.action = i;
        this.detail = detail;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MFActivityScheduleDetail detail = this.detail;
        switch (action) {
            case 0:
                MFScheduleItem scheduleItem = detail.scheduleItem;
                // Only a BOOKED item has its spot view action run; other statuses ignore the
                // click. Exceptions from the request call are printed and swallowed.
                if (scheduleItem.bookingStatus == BookingStatus.BOOKED) {
                    try {
                        detail.callApiRequest(scheduleItem.spotItemCellData.getSpotViewAction(), null);
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                detail.didClickOnShareButton(null);
                return;
            case 2:
                detail.didClickOnAddToCalender(null);
                return;
            default:
                MFScheduleItem item = detail.scheduleItem;
                // The guard covers a missing item or type. The lookup uses the type's id with kind
                // 2, and its result goes asynchronously to FavouriteLookupConsumer code 5 together
                // with the screen and the id.
                if (item == null || item.getType() == null) {
                    return;
                } else {
                    String id = detail.scheduleItem.getType().id;
                    FavouriteRepository.getByIdAndTypeAsync(id, 2).thenAccept(new FavouriteLookupConsumer(5, detail, id));
                    return;
                }
        }
    }
}
