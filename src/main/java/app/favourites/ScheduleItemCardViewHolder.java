/*
 * Holds the text views of one schedule card and opens BLActivityScheduleDetails for the bound item
 * when clicked. The constructor assigns no fields and registers no click listener, so the views,
 * scheduleItem and the listener must be set after construction.
 */
package app.favourites;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.model.BLScheduleItem;

import androidx.recyclerview.widget.RecyclerView;

import parcel.ParcelHelper;

public class ScheduleItemCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public TextView nameView;
    public TextView dateView;
    public TextView timeView;
    public TextView locationView;
    public TextView capacityView;
    public TextView statusView;
    public TextView priceView;
    public com.albelix.blClass.model.BLScheduleItem scheduleItem;

    public ScheduleItemCardViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), BLActivityScheduleDetails.class);
        // scheduleItem is read at click time, so the item sent is whichever was bound last to this
        // recycled holder.
        intent.putExtra("BLScheduleItem_PARCEL_KEY", ParcelHelper.wrap(BLScheduleItem.class, scheduleItem));
        view.getContext().startActivity(intent);
    }
}
