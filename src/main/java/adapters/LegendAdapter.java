package adapters;

import android.content.Context;

import com.albelix.module.MFBookingModule;

import app.legend.ui.ScheduleContext;

/**
 * The schedule adapter under the name two lists use: kind 3 the member's BL bookings
 * (BLMyBookingsViewActivity), and the MF class list of a booking module (ScheduleListFragment,
 * kind 1, which also tells whether the list shows an event type's schedule).
 */
public class LegendAdapter extends ScheduleContext {

    public Context context;
    public Boolean fromEventTypeDefault = false;
    public Boolean fromEventType = false;

    public LegendAdapter(int kind) {
        super(kind);
    }

    public LegendAdapter(Context context, MFBookingModule module) {
        super(1);
        this.context = context;
        this.module = module;
        // the class rows start the class detail from the list's screen
        this.activity = context;
        if (module != null) {
            this.timezone = module.timezone;
        }
    }

    /** The rows pass the event-type flag on to the class detail under the name it is read by. */
    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        fromEventTypeDetail = fromEventType;
        super.onBindViewHolder(holder, position);
    }
}
