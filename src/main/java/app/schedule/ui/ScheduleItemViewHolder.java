/*
 * Holds the views of one schedule row and opens the schedule detail screen when the row is tapped.
 * The constructor looks up each view once and registers the holder as the row's click listener.
 * onClick copies the list-wide flags and booking module from ScheduleContext, plus this row's
 * item, into an intent. It then starts the detail screen for a result through the context's
 * activity.
 */
package app.schedule.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.legend.ui.ScheduleContext;

import com.albelix.bettergll.R;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;

import androidx.recyclerview.widget.RecyclerView;

import org.parceler.Parcels;

public final class ScheduleItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ScheduleContext presenter;
    public final TextView titleView;
    public final TextView descView;
    public final TextView timeView;
    public final TextView waitStatusView;
    public final TextView locationView;
    public final TextView trainerView;
    public final TextView highlightFlagView;
    public final View verticalStripeView;
    public final TextView bookingStatusView;

    /**
     * The constructor leaves this unset. onClick uses its id and parcels it, so it has to be
     * assigned before a tap.
     */
    public MFScheduleItem scheduleItem;


    public ScheduleItemViewHolder(ScheduleContext presenter, View itemView) {
        super(itemView);
        this.presenter = presenter;
        titleView = itemView.findViewById(R.id.mf_schedule_list_item_title);
        descView = itemView.findViewById(R.id.mf_schedule_list_item_desc);
        timeView = itemView.findViewById(R.id.mf_schedule_list_item_time);
        waitStatusView = itemView.findViewById(R.id.mf_schedule_list_item_wait_status);
        locationView = itemView.findViewById(R.id.mf_schedule_list_item_loc);
        trainerView = itemView.findViewById(R.id.mf_schedule_list_item_trainer);
        highlightFlagView = itemView.findViewById(R.id.mf_schedule_highlight_flag);
        verticalStripeView = itemView.findViewById(R.id.mf_schedule_verticalStripe);
        bookingStatusView = itemView.findViewById(R.id.mf_schedule_list_item_booking_status);
        // Registering here gives each recycled holder exactly one listener, and whatever
        // scheduleItem is current at tap time decides what opens.
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(v.getContext(), MFActivityScheduleDetail.class);
        ScheduleContext presenter = this.presenter;
        intent.putExtra("isShowFavourite", (Boolean) presenter.favourites);
        intent.putExtra("isFromEventTypeDetail", (Boolean) presenter.fromEventTypeDetail);
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(MFBookingModule.class, (MFBookingModule) presenter.module));
        // The id goes in as a plain extra and the whole item as a Parceler-wrapped parcel, each
        // under its own key.
        intent.putExtra("detail_view_article_id", scheduleItem.id);
        intent.putExtra("MFScheduleItem_PARCEL_KEY", Parcels.wrap(MFScheduleItem.class, scheduleItem));
        ((Activity) presenter.activity).startActivityForResult(intent, 23);
    }
}
