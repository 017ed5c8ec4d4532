package adapters;

import android.content.Context;

import com.albelix.module.MFBookingModule;

/**
 * Schedule cards of an event list (MFBookingPopupFragment's attended event): ScheduleAdapter rows
 * with the card options. A row shows title, time and place; price, badge and date are extras a
 * card shows only when its flag is TRUE, and ScheduleAdapter's rows carry none of them.
 */
public class EventListAdapter extends ScheduleAdapter {
    public Boolean showPrice = Boolean.TRUE;
    public Boolean showBadge = Boolean.TRUE;
    public Boolean showDate = Boolean.TRUE;
    public Context context;
    public MFBookingModule module;

    public EventListAdapter(int kind) {
        super(kind);
    }
}
