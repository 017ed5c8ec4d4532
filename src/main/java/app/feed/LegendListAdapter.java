/*
 * Shows a list of Legend schedule sessions, one inflated row each, and groups them under sticky
 * headers keyed by the day each session starts. items is a raw list cast to LegendScheduleItem at
 * every position, so each element must be one. A row's status text is picked by booking state
 * first, then by remaining places. A tap opens the session's details through host, whose type
 * decides whether the bookings screen's listener, a for-result start or a plain start is used.
 */
package app.feed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.sticky.StickyHeaderAdapter;

import com.albelix.bettergll.R;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendScheduleBaseActivity;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.LegendScheduleItem;

import org.parceler.Parcels;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Rows of the Legend schedule list (kind 4): each session's title, time, site and places or wait
 * list state, under sticky day headers; a tap opens the session's details.
 */
public final class LegendListAdapter extends RecyclerView.Adapter<LegendListAdapter.SessionHolder> implements StickyHeaderAdapter {
    public final int kind;
    /**
     * Replaced or filled by the owning screen, which then calls refresh so the rows are redrawn.
     */
    public ArrayList items = new ArrayList();
    /** Whether a full session shows its wait list state (the module's showWaitListDetail). */
    public boolean showWaitlistfull;
    /** The list screen the rows open details from. */
    public Object host;

    public LegendListAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public SessionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.legend_schedule_list_item, parent, false);
        return new SessionHolder(view);
    }

    @Override
    public void onBindViewHolder(SessionHolder holder, int position) {
        LegendScheduleItem item = (LegendScheduleItem) items.get(position);
        holder.item = item;
        holder.titleView.setText(item.getTitle());
        // Short time style in the device locale; a session without a start time shows an empty
        // time.
        holder.timeView.setText(item.getStartTime() != null
                ? DateFormat.getTimeInstance(DateFormat.SHORT).format(item.getStartTime()) : "");
        holder.siteView.setText(item.getSite() != null ? item.getSite().getName() : "");
        String status = "";
        // Order matters: booked or reserved wins, then waiting list, then capacity. Zero or fewer
        // places shows wait-list-open only when both showWaitlistfull and the item's
        // showAddToWaitingList hold, else full; e.g. 3 places with no booking shows
        // legend_places_left filled with 3; a null capacity leaves the status empty.
        if (item.getBookingStatus() == BookingStatus.BOOKED || item.getBookingStatus() == BookingStatus.RESERVED) {
            status = holder.itemView.getContext().getString(R.string.legend_status_booked);
        } else if (item.getBookingStatus() == BookingStatus.ON_WAITING) {
            status = holder.itemView.getContext().getString(R.string.legend_status_waiting_list);
        } else if (item.getRemainingAttendeeCapacity() != null && item.getRemainingAttendeeCapacity() <= 0) {
            status = showWaitlistfull && item.showAddToWaitingList
                    ? holder.itemView.getContext().getString(R.string.legend_waitlist_open)
                    : holder.itemView.getContext().getString(R.string.legend_full);
        } else if (item.getRemainingAttendeeCapacity() != null) {
            status = holder.itemView.getContext().getString(R.string.legend_places_left, item.getRemainingAttendeeCapacity());
        }
        holder.statusView.setText(status);
        // The holder is the listener and reads its item field, set just above, so a recycled row
        // opens the session it now shows.
        holder.itemView.setOnClickListener(holder);
    }

    /** Items of one day share a header: the day of the start time. */
    @Override
    public long getHeaderId(int position) {
        LegendScheduleItem item = (LegendScheduleItem) items.get(position);
        // Sessions without a start time all share header id -1 and so one header.
        if (item.getStartTime() == null) {
            return -1;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(item.getStartTime());
        // Year times 1000 plus day of year: day 45 of a year gives that year×1000+45, and since
        // DAY_OF_YEAR never exceeds 366, two days never share an id. The day is taken in the
        // default time zone.
        return day.get(Calendar.YEAR) * 1000L + day.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderHolder(RecyclerView parent) {
        // the day's header is one text (bindHeaderHolder writes the day into it)
        TextView header = new TextView(parent.getContext());
        // Full width, height fitted to the text; the background comes from the shared session
        // manager's colour.
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setBackgroundColor(GSSessionManager.getInstance().getBackgroundColor());
        return new RecyclerView.ViewHolder(header) {
        };
    }

    /** Redraws every row (after the bookings list changed). */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void bindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
        LegendScheduleItem item = (LegendScheduleItem) items.get(position);
        TextView text = (TextView) holder.itemView;
        // The header shows the first item of its day, formatted as full weekday, day number and
        // month name in the default locale.
        text.setTextColor(GSSessionManager.getInstance().getTextColor());
        text.setText(item.getStartTime() != null
                ? new SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(item.getStartTime()) : "");
    }

    /** One session row; a tap opens its details with the list's module. */
    public final class SessionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView titleView;
        public final TextView timeView;
        public final TextView siteView;
        public final TextView statusView;
        public LegendScheduleItem item;

        public SessionHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            timeView = (TextView) itemView.findViewById(R.id.time_view);
            siteView = (TextView) itemView.findViewById(R.id.location_view);
            statusView = (TextView) itemView.findViewById(R.id.status_view);
        }

        @Override
        public void onClick(View view) {
            // A holder clicked before any bind has no item and does nothing.
            if (item == null) {
                return;
            }
            // On the bookings screen the tap goes to that screen's own click listener with this
            // row's adapter position.
            if (host instanceof com.albelix.legend.MyBookingsListViewActivity) {
                // A booking opens its details as the bookings list's own click listener does.
                new com.albelix.legend.BookingItemClickListener((com.albelix.legend.MyBookingsListViewActivity) host).onItemClick(getAdapterPosition(), view);
                return;
            }
            Intent intent = new Intent(view.getContext(), LegendActivityScheduleDetails.class);
            // The session travels to the details screen wrapped with Parceler under this key.
            intent.putExtra("LegendScheduleItem.PARCEL_KEY", Parcels.wrap(LegendScheduleItem.class, item));
            // A schedule screen adds its own extras and waits for the details screen's result
            // under REQUEST_CODE; any other host just starts the details from the row's context,
            // with no result back.
            if (host instanceof LegendScheduleBaseActivity) {
                LegendScheduleBaseActivity activity = (LegendScheduleBaseActivity) host;
                activity.putLegendExtras(intent);
                activity.startActivityForResult(intent, LegendActivityScheduleDetails.REQUEST_CODE);
            } else {
                view.getContext().startActivity(intent);
            }
        }
    }
}
