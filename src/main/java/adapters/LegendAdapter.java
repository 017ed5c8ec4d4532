package adapters;

import android.content.Context;

import com.albelix.module.MFBookingModule;

/**
 * The schedule adapter under the name two lists use: kind 3 the member's BL bookings
 * (BLMyBookingsViewActivity), and the MF class list of a booking module (ScheduleListFragment,
 * kind 1, which also tells whether the list shows an event type's schedule).
 */
public class LegendAdapter extends ScheduleAdapter {

    public Context context;
    public MFBookingModule module;
    public Boolean fromEventTypeDefault = false;
    public Boolean fromEventType = false;

    public LegendAdapter(int kind) {
        super(kind);
    }

    public LegendAdapter(Context context, MFBookingModule module) {
        super(1);
        this.context = context;
        this.module = module;
        if (module != null) {
            this.timezone = module.timezone;
        }
    }
}
