package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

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

    /** Its MF cards take the plain row, whatever the kind (ScheduleAdapter's kind 3 is the BL bookings' row). */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }
}
