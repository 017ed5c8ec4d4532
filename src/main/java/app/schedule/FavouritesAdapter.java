/*
 * Backs a swipeable RecyclerView of favourite FenteLorItem entries. onCreateViewHolder inflates a
 * row and wires its views into a FavouriteViewHolder. onBindViewHolder fills in the title, site
 * and activity type, then attaches click handlers for the trash button and the row container. It
 * then hands the row to the inherited item manager, the same manager closeAllItems uses to close
 * open rows.
 */
package app.schedule;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;
import androidx.fragment.app.FragmentActivity;

import app.activity.FavouritesFragment;
import app.listeners.ClickHandler;
import app.login.ui.ClickDispatcher;

import com.albelix.bettergll.R;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.module.Module;
import com.albelix.swipe.SwipeLayout;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

import app.swipe.SwipeAdapter;

public final class FavouritesAdapter extends SwipeAdapter {

    /**
     * Favourite FenteLorItem entries; null means none, which getItemCount reports as 0.
     */
    public ArrayList items;

    public FavouritesFragment repository;

    public Module module;

    public FragmentActivity fragmentManager;

    public app.callbacks.CallbackDispatcher listener;

    // Item count; 0 while the list is missing
    @Override
    public final int getItemCount() {
        try {
            return this.items.size();
        } catch (NullPointerException unused) {
            return 0;
        }
    }

    // Item id is the position
    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder _holder, int i) {
        final FavouriteViewHolder holder = (FavouriteViewHolder) _holder;
        View touchView = holder.trashButton;
        FenteLorItem scheduleItem = null;
        try {
            // A bad position or a non-FenteLorItem element leaves item null.
            scheduleItem = (FenteLorItem)this.items.get(i);
        } catch (Exception e) {}
        final FenteLorItem item = scheduleItem;
        try {
            // A null item makes this call throw before any text is set, and the catch below lets
            // the click handlers still be attached.
            item.getTitle();
            holder.titleView.setText(item.getTitle());
            // A missing site clears the location. A null name
            // only skips its own field.
            if (item.getSite() == null) {
                holder.locationView.setText("");
            } else if (item.getSite().name != null) {
                holder.locationView.setText(item.getSite().name);
            }
            // A null type throws and is absorbed by the catch, leaving the type text unchanged.
            if (item.getType().name != null) {
                holder.activityTypeView.setText(item.getType().name);
            }


        } catch (NullPointerException e) {
            e.getMessage();
        }
        // The trash button carries its row position in its tag, set again on every bind because
        // holders are reused for other positions.
        touchView.setTag(Integer.valueOf(i));
        touchView.setOnClickListener(new ClickDispatcher(this, 8));
        holder.itemContainer.setOnClickListener(new ClickHandler(17,this, item));
        // Registers this row view with the inherited swipe item manager under its current
        // position.
        itemManager.bind(i, holder.itemView);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = q2_2.f(parent, R.layout.gs_activity_favourites_list_view_cell, parent, false);
        FavouriteViewHolder holder = new FavouriteViewHolder(itemView);
        SwipeLayout swipe = (SwipeLayout) itemView.findViewById(R.id.swipe);
        holder.titleView =  itemView.findViewById(R.id.title);
        holder.locationView =  itemView.findViewById(R.id.location);
        holder.activityTypeView = (TextView) itemView.findViewById(R.id.activity_type);
        holder.itemContainer = (LinearLayout) itemView.findViewById(R.id.item_container);
        holder.trashButton = (ImageButton) itemView.findViewById(R.id.trash);
        return holder;
    }

    /** Closes every open swipe row (after a favourite was removed the rows shift). */
    public void closeAllItems() {
        itemManager.closeAllItems();
    }
}
