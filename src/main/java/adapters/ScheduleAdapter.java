/*
 * Builds the schedule rows and the day headers between them for every kind of schedule list.
 * onCreateViewHolder picks the row type from kind, and onBindViewHolder picks the binding from the
 * holder it gets, so kinds 3 and 4 bind BL fields and the rest show a two-line title and time row.
 * startOf gives both item types one start time, and zone() gives every time, day and header id one
 * time zone. Callers fill items and then call refresh so rows and headers are built again.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.favourites.ScheduleItemCardViewHolder;
import app.favourites.ScheduleItemViewHolder;
import app.sticky.StickyHeaderAdapter;

import com.albelix.bettergll.R;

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

    /**
     * Fixed at construction: 3 and 4 get BL holders, every other value gets the platform's
     * two-line row.
     */
    public final int kind;
    /**
     * Raw list: each entry must be an MFScheduleItem or a BLScheduleItem, because anything else is
     * cast to BLScheduleItem and fails. Kinds 3 and 4 must hold only BLScheduleItem.
     */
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
        // A null list counts as no rows, so nothing else is bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kind 3 gets a card and kind 4 a row, both inflated in blRow.
        if (kind == 4 || kind == 3) {
            return blRow(parent);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the platform row.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // The holder type picks the binding, not the item, so a BL holder casts whatever item sits
        // at this position.
        if (holder instanceof ScheduleItemViewHolder || holder instanceof ScheduleItemCardViewHolder) {
            bindBlRow(holder, (BLScheduleItem) item);
            return;
        }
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
        // The format takes zone() before formatting, so the time is the club's wall clock rather
        // than the device's.
        timeFormat.setTimeZone(zone());
        String time = start != null ? timeFormat.format(start) : "";
        // For example "18:30  Main Hall", or just "18:30" with no place; with no start but a place
        // the text is the place after two spaces.
        subtitle.setText(place != null && !place.isEmpty() ? time + "  " + place : time);
    }

    // ---- sticky day headers ----

    /** Rows starting on the same day share a header: the id is the day (yyyyDDD), -1 without a time. */
    @Override
    public long getHeaderId(int position) {
        // The header is computed from the row's own item, so the header decoration compares ids of
        // neighbouring rows.
        Date start = startOf(items.get(position));
        if (start == null) {
            return -1;
        }
        Calendar day = Calendar.getInstance(zone());
        day.setTime(start);
        // Day of year is at most 366, so year*1000+day is unique per day and grows with time: the
        // 36th day of year N gives N*1000+36.
        return day.get(Calendar.YEAR) * 1000L + day.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderHolder(RecyclerView parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void bindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is a row's, and the header shows that row's day; the -1 group gets empty
        // text.
        Date start = startOf(items.get(position));
        TextView text = (TextView) holder.itemView.findViewById(android.R.id.text1);
        // Weekday, day and month in the device language, with no year, computed in zone() so it
        // matches getHeaderId.
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE d MMMM", Locale.getDefault());
        dayFormat.setTimeZone(zone());
        text.setText(start != null ? dayFormat.format(start) : "");
    }

    // ---- BL rows (kind 4 the class list, kind 3 the member's bookings as cards) ----

    /** The BL class row: name, day, time, club, free places, the member's booking status and the price. */
    private RecyclerView.ViewHolder blRow(ViewGroup parent) {
        // All seven views are looked up once here, so binding does no searching.
        View view = LayoutInflater.from(parent.getContext()).inflate(kind == 3 ? R.layout.bl_schedule_item_card : R.layout.bl_schedule_item_row, parent, false);
        // The order name, date, time, location, capacity, status, price must match texts in
        // bindBlRow.
        TextView[] fields = {view.findViewById(R.id.bl_row_name), view.findViewById(R.id.bl_row_date), view.findViewById(R.id.bl_row_time),
                view.findViewById(R.id.bl_row_location), view.findViewById(R.id.bl_row_capacity), view.findViewById(R.id.bl_row_status),
                view.findViewById(R.id.bl_row_price)};
        if (kind == 3) {
            ScheduleItemCardViewHolder card = new ScheduleItemCardViewHolder(view);
            card.nameView = fields[0]; card.dateView = fields[1]; card.timeView = fields[2]; card.locationView = fields[3];
            card.capacityView = fields[4]; card.statusView = fields[5]; card.priceView = fields[6];
            return card;
        }
        ScheduleItemViewHolder row = new ScheduleItemViewHolder(view);
        row.nameView = fields[0]; row.dateView = fields[1]; row.timeView = fields[2]; row.locationView = fields[3];
        row.capacityView = fields[4]; row.statusView = fields[5]; row.priceView = fields[6];
        return row;
    }

    private void bindBlRow(RecyclerView.ViewHolder holder, BLScheduleItem item) {
        boolean card = holder instanceof ScheduleItemCardViewHolder;
        // The bound item is stored on the holder and replaced on every rebind of that holder.
        if (card) {
            ((ScheduleItemCardViewHolder) holder).scheduleItem = item;
        } else {
            ((ScheduleItemViewHolder) holder).scheduleItem = item;
        }
        // An item without a slot has no start, so date and time stay blank.
        Date start = item.getSlot() != null ? item.getSlot().getStartTime() : null;
        DateFormat dayFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        dayFormat.setTimeZone(zone());
        timeFormat.setTimeZone(zone());
        // Free places are total minus booked: 20 and 15 give "5 / 20", and if either is null the
        // field is blank.
        Integer total = item.getSlotsTotal(), booked = item.getSlotsBooked();
        // A price is shown with two decimals in the device locale only when above 0, so free or
        // unpriced slots show nothing.
        Double price = item.getSlot() != null ? item.getSlot().getPrice() : null;
        String[] texts = {item.getTitle(), start != null ? dayFormat.format(start) : "", start != null ? timeFormat.format(start) : "",
                item.getSite() != null ? item.getSite().getName() : "", total != null && booked != null ? (total - booked) + " / " + total : "",
                item.getBookingStatus(), price != null && price > 0 ? String.format(Locale.getDefault(), "%.2f", price) : ""};
        TextView[] views = card
                ? new TextView[] {((ScheduleItemCardViewHolder) holder).nameView, ((ScheduleItemCardViewHolder) holder).dateView,
                        ((ScheduleItemCardViewHolder) holder).timeView, ((ScheduleItemCardViewHolder) holder).locationView,
                        ((ScheduleItemCardViewHolder) holder).capacityView, ((ScheduleItemCardViewHolder) holder).statusView,
                        ((ScheduleItemCardViewHolder) holder).priceView}
                : new TextView[] {((ScheduleItemViewHolder) holder).nameView, ((ScheduleItemViewHolder) holder).dateView,
                        ((ScheduleItemViewHolder) holder).timeView, ((ScheduleItemViewHolder) holder).locationView,
                        ((ScheduleItemViewHolder) holder).capacityView, ((ScheduleItemViewHolder) holder).statusView,
                        ((ScheduleItemViewHolder) holder).priceView};
        for (int i = 0; i < views.length; i++) {
            // Null texts such as a missing title or status become empty, so a recycled view never
            // keeps the previous item's text.
            views[i].setText(texts[i] != null ? texts[i] : "");
        }
    }

    private TimeZone zone() {
        // A null id uses the device zone; an id the platform does not know gives GMT.
        return timezone != null ? TimeZone.getTimeZone(timezone) : TimeZone.getDefault();
    }

    private static Date startOf(Object item) {
        if (item instanceof MFScheduleItem) {
            return ((MFScheduleItem) item).getStartTime();
        }
        BLScheduleItem blItem = (BLScheduleItem) item;
        // A BL item without a slot gives null, which puts it under header -1 and shows no time.
        return blItem.getSlot() != null ? blItem.getSlot().getStartTime() : null;
    }
}
