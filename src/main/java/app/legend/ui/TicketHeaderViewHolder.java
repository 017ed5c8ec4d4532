/*
 * Finds the name, the edit icon and the two icon wrappers of a ticket header row once, and keeps
 * its TicketAdapter. ModeClickListener and TooltipClickListener reach that adapter's schedule
 * item, fragment manager and context through this holder.
 */
package app.legend.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.bettergll.R;

import androidx.recyclerview.widget.RecyclerView;

public final class TicketHeaderViewHolder extends RecyclerView.ViewHolder {
    public final TicketAdapter adapter;

    public final TextView nameView;
    public final ImageView editIcon;
    public final View infoIconWrapper;
    public final View editIconWrapper;

    public TicketHeaderViewHolder(TicketAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.nameView = (TextView) view.findViewById(R.id.ticket_header_name);
        this.editIcon = (ImageView) view.findViewById(R.id.edit_icon);
        this.infoIconWrapper = view.findViewById(R.id.info_icon_wrapper);
        this.editIconWrapper = view.findViewById(R.id.edit_icon_wrapper);
    }
}
