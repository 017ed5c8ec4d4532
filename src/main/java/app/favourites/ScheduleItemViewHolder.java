/*
 * Behaves like ScheduleItemCardViewHolder: it holds a schedule row's text views and opens
 * BLActivityScheduleDetails for scheduleItem on click. None of its fields or its listener are set
 * in the constructor.
 */
package app.favourites;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.model.BLScheduleItem;

import androidx.recyclerview.widget.RecyclerView;

import parcel.ParcelHelper;

public class ScheduleItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView nameView;
    public TextView dateView;
    public TextView timeView;
    public TextView locationView;
    public TextView capacityView;
    public TextView statusView;
    public TextView priceView;
    public com.albelix.blClass.model.BLScheduleItem scheduleItem;
    public ScheduleItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), BLActivityScheduleDetails.class);
        // The item is wrapped with ParcelHelper under BLScheduleItem_PARCEL_KEY when the click
        // happens, so a null scheduleItem at that moment is what gets wrapped.
        intent.putExtra("BLScheduleItem_PARCEL_KEY", ParcelHelper.wrap(BLScheduleItem.class, scheduleItem));
        view.getContext().startActivity(intent);
    }
}
