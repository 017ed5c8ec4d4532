/*
 * Holds the views of one club row for a RecyclerView; the constructor only passes the row up, and
 * the adapter that inflates it fills each field by id straight after.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ClubItemViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView description;
    public LinearLayout container;
    public ImageButton trashButton;
    public ImageView tickIcon;

    public ClubItemViewHolder(View itemView) {
        super(itemView);
    }
}
