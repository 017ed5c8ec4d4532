/*
 * Row holder for legend schedule entries whose text fields are assigned outside the constructor.
 * onClick starts the legend schedule details screen with the row's item wrapped by ParcelHelper.
 */
package app.schedule.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.mfClass.model.MFScheduleItem;

import androidx.recyclerview.widget.RecyclerView;

import parcel.ParcelHelper;

public final class LegendScheduleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView titleView;
    public TextView dateView;
    public TextView locationView;
    public TextView trainerView;
    public TextView waitStatusView;
    public TextView bookingStatusView;
    public MFScheduleItem scheduleItem;

    /**
     * Only the item view is stored. The fields and scheduleItem stay null until other code sets
     * them, and no click listener is attached here.
     */
    public LegendScheduleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(view.getContext(), LegendActivityScheduleDetails.class);
        intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelHelper.wrap(LegendScheduleItem.class, this.scheduleItem));
        view.getContext().startActivity(intent);
    }
}
