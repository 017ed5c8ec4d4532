package app.legend.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.favourite.FavouriteItem;
import app.listeners.ClickHandler;
import app.listeners.ClickHandler2;
import app.schedule.FavouriteViewHolder;
import com.albelix.bettergll.R;
import com.albelix.module.Module;

import java.util.ArrayList;

/**
 * Adapter of the saved favourites (FavouriteStore rows) on the Legend (kind 0), MF (kind 1) and BL
 * (kind 2) favourites screens: name and site per row, a trash button (ClickHandler2 20) and a row
 * click that opens the favourite's schedule (ClickHandler 9, 13 or 18 by kind).
 */
public final class FavouriteContext extends RecyclerView.Adapter<FavouriteViewHolder> {
    public final int kind;
    /** The favourites shown; null until the asynchronous load has delivered them. */
    public ArrayList items;
    /** The list the trash button removes from: the shown items. */
    public ArrayList favourites;
    public Module module;
    /** The screen, as the Legend screen sets it. */
    public Activity activity;
    /** The screen, as the BL screen sets it. */
    public Context context;
    /** The screen the row clicks start from: activity or context, whichever the screen set. */
    public Object host;
    public Object clickListener;
    public Object errorListener;
    /** Told when a favourite was removed (FavouriteRemovalTask / DeferredItemRemoval). */
    public Object listener;

    public FavouriteContext(int kind) {
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public FavouriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gs_activity_favourites_list_view_cell, parent, false);
        FavouriteViewHolder holder = new FavouriteViewHolder(itemView);
        holder.titleView = itemView.findViewById(R.id.title);
        holder.locationView = itemView.findViewById(R.id.location);
        holder.activityTypeView = itemView.findViewById(R.id.activity_type);
        holder.itemContainer = itemView.findViewById(R.id.item_container);
        holder.trashButton = itemView.findViewById(R.id.trash);
        return holder;
    }

    @Override
    public void onBindViewHolder(FavouriteViewHolder holder, int position) {
        host = activity != null ? activity : context;
        favourites = items;
        FavouriteItem item = (FavouriteItem) items.get(position);
        holder.titleView.setText(item.getName());
        // meta1 is the site name (ClickHandler 9 names the site with it).
        holder.locationView.setText(item.getMeta1());
        holder.activityTypeView.setVisibility(View.GONE);
        holder.trashButton.setTag(Integer.valueOf(position));
        holder.trashButton.setOnClickListener(new ClickHandler2(this, 20));
        int clickKind = kind == 0 ? 9 : kind == 1 ? 13 : 18;
        holder.itemContainer.setOnClickListener(new ClickHandler(clickKind, this, item));
    }
}
