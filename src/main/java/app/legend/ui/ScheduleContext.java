package app.legend.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.schedule.ui.ScheduleItemViewHolder;

import com.albelix.bettergll.R;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.Module;

import java.text.DateFormat;

import adapters.ScheduleAdapter;

/**
 * The MF class list's adapter as its rows (app.schedule.ui.ScheduleItemViewHolder) know it: the
 * screen they start the class detail from (activity), its module and the favourite and event-type
 * flags the detail gets. An MF class row shows title, time, place, trainer, availability and the
 * member's status; a tap opens the class detail (request 23). Other rows are the schedule
 * adapter's.
 */
public class ScheduleContext extends ScheduleAdapter {
    public Object activity;
    public Module module;
    public Boolean favourites = Boolean.FALSE;
    public Boolean fromEventTypeDetail = Boolean.FALSE;

    public ScheduleContext(int kind) {
        super(kind);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof MFScheduleItem ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != 1) {
            return super.onCreateViewHolder(parent, viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mf_schedule_list_item, parent, false);
        return new ScheduleItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof ScheduleItemViewHolder)) {
            super.onBindViewHolder(holder, position);
            return;
        }
        ScheduleItemViewHolder row = (ScheduleItemViewHolder) holder;
        MFScheduleItem item = (MFScheduleItem) items.get(position);
        row.scheduleItem = item;
        row.titleView.setText(item.getTitle());
        DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        if (timezone != null) {
            timeFormat.setTimeZone(java.util.TimeZone.getTimeZone(timezone));
        }
        row.timeView.setText(item.getStartTime() != null ? timeFormat.format(item.getStartTime()) : "");
        row.locationView.setText(item.getLocationToDisplay() != null ? item.getLocationToDisplay() : "");
        row.trainerView.setText(item.getLeader() != null ? item.getLeader().getName() : "");
        row.descView.setText(item.availabilityInfo != null ? item.availabilityInfo : "");
        row.bookingStatusView.setText(item.userStatusTitle != null ? item.userStatusTitle : "");
        row.bookingStatusView.setVisibility(item.userStatusTitle != null ? View.VISIBLE : View.GONE);
    }
}
