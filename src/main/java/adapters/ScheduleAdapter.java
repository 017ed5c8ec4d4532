package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sticky.StickyHeaderAdapter;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.mfClass.model.MFScheduleItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Rows of a schedule list, by kind: 2 the member's MF bookings (MFScheduleItem; MFBookingsListViewActivity,
 * as adapters.ItemAdapter), 4 the BL class list (BLScheduleItem; BLActivityScheduleList, as
 * settings.ui.ScheduleAdapter), 3 the member's BL bookings and 1 the MF class list (as
 * adapters.LegendAdapter). A row shows the title and the start time with the place; a sticky
 * header (StickyHeaderDecoration) names the day the rows below it start on. Taps are handled by the
 * screens' RecyclerTouchListener.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter {

    public final int kind;
    public ArrayList items = new ArrayList();
    /** Time zone id the times and days are shown in (the club's); null for the device's. */
    public String timezone;

    public ScheduleAdapter(int kind) {
        this.kind = kind;
    }

    /** Redraws every row after items changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        TextView title = (TextView) holder.itemView.findViewById(android.R.id.text1);
        TextView subtitle = (TextView) holder.itemView.findViewById(android.R.id.text2);
        String place;
        if (item instanceof MFScheduleItem) {
            title.setText(((MFScheduleItem) item).getTitle());
            place = ((MFScheduleItem) item).getLocationToDisplay();
        } else {
            BLScheduleItem blItem = (BLScheduleItem) item;
            title.setText(blItem.getTitle());
            place = blItem.getSite() != null ? blItem.getSite().getName() : null;
        }
        Date start = startOf(item);
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        timeFormat.setTimeZone(zone());
        String time = start != null ? timeFormat.format(start) : "";
        subtitle.setText(place != null && !place.isEmpty() ? time + "  " + place : time);
    }

    // ---- sticky day headers ----

    /** Rows starting on the same day share a header: the id is the day (yyyyDDD), -1 without a time. */
    @Override
    public long getHeaderId(int position) {
        Date start = startOf(items.get(position));
        if (start == null) {
            return -1;
        }
        Calendar day = Calendar.getInstance(zone());
        day.setTime(start);
        return day.get(Calendar.YEAR) * 1000L + day.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderHolder(RecyclerView parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void bindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
        Date start = startOf(items.get(position));
        TextView text = (TextView) holder.itemView.findViewById(android.R.id.text1);
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE d MMMM", Locale.getDefault());
        dayFormat.setTimeZone(zone());
        text.setText(start != null ? dayFormat.format(start) : "");
    }

    private TimeZone zone() {
        return timezone != null ? TimeZone.getTimeZone(timezone) : TimeZone.getDefault();
    }

    private static Date startOf(Object item) {
        if (item instanceof MFScheduleItem) {
            return ((MFScheduleItem) item).getStartTime();
        }
        BLScheduleItem blItem = (BLScheduleItem) item;
        return blItem.getSlot() != null ? blItem.getSlot().getStartTime() : null;
    }
}
