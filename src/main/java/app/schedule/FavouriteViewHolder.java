/*
 * Holds the views of one favourites row; the constructor leaves every field null, and
 * FavouritesAdapter.onCreateViewHolder fills them right after building it.
 */
package app.schedule;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FavouriteViewHolder extends RecyclerView.ViewHolder {

    public TextView activityTypeView;

    public TextView locationView;

    public TextView titleView;

    public LinearLayout itemContainer;

    public ImageButton trashButton;

    public FavouriteViewHolder(View view) {
        super(view);
    }
}
