/*
 * Holds the views of one detailed schedule row, including a secondary name, and opens the schedule
 * detail screen when the row is tapped. The click handler builds an intent from the shared
 * ScheduleContext flags and module plus this row's item. It then starts the detail screen for a
 * result through the context's activity.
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

public final class DetailedScheduleItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final ScheduleContext presenter;
    public final TextView titleView;
    public final TextView secondaryNameView;
    public final TextView descView;
    public final TextView timeView;
    public final TextView waitStatusView;
    public final TextView locationView;
    public final TextView trainerView;
    public final TextView highlightFlagView;
    public final View verticalStripeView;
    public final TextView bookingStatusView;
    /**
     * The constructor does not set this field. onClick reads its id and wraps it, so it must be
     * assigned before the row can be tapped.
     */
    public MFScheduleItem scheduleItem;


    public DetailedScheduleItemViewHolder(ScheduleContext presenter, View itemView) {
        super(itemView);
        this.presenter = presenter;
        titleView = itemView.findViewById(R.id.mf_schedule_list_item_title);
        secondaryNameView = itemView.findViewById(R.id.mf_schedule_list_item_secondary_name);
        descView = itemView.findViewById(R.id.mf_schedule_list_item_desc);
        timeView = itemView.findViewById(R.id.mf_schedule_list_item_time);
        waitStatusView = itemView.findViewById(R.id.mf_schedule_list_item_wait_status);
        locationView = itemView.findViewById(R.id.mf_schedule_list_item_loc);
        trainerView = itemView.findViewById(R.id.mf_schedule_list_item_trainer);
        highlightFlagView = itemView.findViewById(R.id.mf_schedule_highlight_flag);
        verticalStripeView = itemView.findViewById(R.id.mf_schedule_verticalStripe);
        bookingStatusView = itemView.findViewById(R.id.mf_schedule_list_item_booking_status);
        // The whole row is the click target, with this holder as its listener.
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        Intent mIntent = new Intent(view.getContext(), MFActivityScheduleDetail.class);
        ScheduleContext presenter = this.presenter;
        // The flags and the booking module come from the shared context, so every row of one list
        // sends the same values; only the id and the item differ per row.
        mIntent.putExtra("isShowFavourite", (Boolean) presenter.favourites);
        mIntent.putExtra("isFromEventTypeDetail", (Boolean) presenter.fromEventTypeDetail);
        mIntent.putExtra("Module_PARCEL_KEY", Parcels.wrap(MFBookingModule.class, (MFBookingModule) presenter.module));
        mIntent.putExtra("detail_view_article_id", this.scheduleItem.id);
        // The item is sent both as its id and as a wrapped parcel. Request code 23 lets the
        // activity match the result when it returns.
        mIntent.putExtra("MFScheduleItem_PARCEL_KEY", Parcels.wrap(MFScheduleItem.class, this.scheduleItem));
        ((Activity)presenter.activity).startActivityForResult(mIntent, 23);
    }
}
