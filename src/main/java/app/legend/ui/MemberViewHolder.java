/*
 * Looks up the views of an attendee row once, so that binding and the click listeners can use them
 * without repeated lookups. It also keeps the owning AttendeeAdapter, through which the listeners
 * reach the shared booking fields.
 */
package app.legend.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.bettergll.R;

import androidx.recyclerview.widget.RecyclerView;

public final class MemberViewHolder extends RecyclerView.ViewHolder {
    public final AttendeeAdapter adapter;

    public final TextView nameView;
    public final Button minusButton;
    public final Button plusButton;
    public final TextView guestCountView;
    public final ImageView selectionIcon;
    public final View guestDetails;
    public final View counter;

    /**
     * findViewById returns null for an id that is not in the row layout, and that only fails
     * later, when binding or a listener uses the field.
     */
    public MemberViewHolder(AttendeeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        this.nameView = (TextView) view.findViewById(R.id.legend_member_name);
        this.plusButton = (Button) view.findViewById(R.id.plus_button);
        this.minusButton = (Button) view.findViewById(R.id.minus_button);

        this.guestCountView = (TextView) view.findViewById(R.id.guest_count);
        this.selectionIcon = (ImageView) view.findViewById(R.id.selection_icon);
        this.guestDetails = view.findViewById(R.id.guest_details_container);
        this.counter = view.findViewById(R.id.counter);
    }
}
