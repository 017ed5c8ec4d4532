/*
 * Holds the same views as the plain club row plus a bottomBorder view; all fields start null and
 * are filled by the adapter after inflation, which shows the border only on the last row.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ClubItemWithBorderViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView description;
    public LinearLayout container;
    public ImageButton trashButton;
    public ImageView tickIcon;
    public View bottomBorder;

    public ClubItemWithBorderViewHolder(View itemView) {
        super(itemView);
    }
}
