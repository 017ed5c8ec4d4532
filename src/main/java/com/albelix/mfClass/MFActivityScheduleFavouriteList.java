package com.albelix.mfClass;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.callback.ActionConsumer;
import app.favourite.FavouriteStore;
import app.legend.ui.FavouriteContext;

import com.albelix.bettergll.R;
import com.albelix.module.MFBookingModule;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

/**
 * The member's saved favourites of an MF booking module (FavouriteContext kind 1): loaded from
 * FavouriteStore (ActionConsumer kind 3 puts them on screen); a row opens its schedule list
 * (ClickHandler 13, request code 15), after which the list is loaded again.
 */
public class MFActivityScheduleFavouriteList extends BaseActivity {
    public static final int defaultFlag = 0;
    public RecyclerView recyclerView;
    public FavouriteContext adapter;
    public FlashMessage flashMessage;
    public final ArrayList<Object> favourites = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.pendingRequest = AnalyticsEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bl_favourite_bookings_list);
        setTitle(getModule().getName());
        setupToolbar();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        FavouriteContext favouriteAdapter = new FavouriteContext(1);
        favouriteAdapter.activity = this;
        // Items stay null until the asynchronous load delivers them.
        favouriteAdapter.items = null;
        favouriteAdapter.module = (MFBookingModule) getModule();
        adapter = favouriteAdapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        FavouriteStore.getAllAsync().thenAccept(new ActionConsumer(this, 3));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A schedule opened from a row may have changed the favourites.
        FavouriteStore.getAllAsync().thenAccept(new ActionConsumer(this, 3));
    }

    /** Shows the no-favourites message when the list is empty, else hides it. */
    public final void updateEmptyState() {
        if (adapter == null || adapter.getItemCount() == 0) {
            flashMessage.setTitleText(getString(R.string.gs_activity_favorites_nodata_title));
            flashMessage.setSubTitleText(getString(R.string.gs_activity_favorites_nodata_summary));
            flashMessage.show();
        } else {
            flashMessage.hide(false);
        }
    }
}
