package app.favourites;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.model.BLScheduleItem;

import p4.y0_2;

import pp.k1_2;

/**
 * Click behaviour is the same as ScheduleItemViewHolder, so a change to the extra key or target
 * screen must be made in both.
 */
public class ScheduleItemCardViewHolder extends y0_2 implements View.OnClickListener{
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
        // scheduleItem must be set before the first click.
        intent.putExtra("BLScheduleItem_PARCEL_KEY", k1_2.b(BLScheduleItem.class, scheduleItem));
        view.getContext().startActivity(intent);
    }
}
