/*
 * Lists the member's saved favourites for a Legend module in a RecyclerView and shows a flash
 * message when there are none. Favourites are read asynchronously from FavouriteStore and handed
 * to an ActionConsumer bound to this activity. This happens in onCreate and again whenever any
 * started screen returns. Item clicks go to a LegendActivityHolder built on this activity.
 */
package com.albelix.legend;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.callback.ActionConsumer;
import app.favourite.FavouriteStore;
import app.legend.ui.FavouriteContext;
import com.albelix.bettergll.R;
import com.albelix.module.LegendModule;
import com.albelix.utils.AppUtils;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.FlashMessage;
import app.holder.LegendActivityHolder;

import java.util.ArrayList;

public class LegendFavouritesListActivity extends LegendScheduleBaseActivity {

    public static final int defaultFlag = 0;
    public RecyclerView recyclerView;
    public FavouriteContext adapter;
    public FlashMessage flashMessage;
    public final ArrayList<Object> favourites = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate, so the value is already in place while the base class runs
        // its own creation.
        this.pendingRequest = AnalyticsEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bl_favourite_bookings_list);

        setTitle(getModule().getName());

        getIntent().getStringExtra("BL_LIST_RESERVATION_ITEM_PARCEL_KEY");

        AppUtils.setKeepScreenOn(this, true);

        setupToolbar();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LegendModule backendModule = (LegendModule)getModule();

        FavouriteContext favouriteAdapter = new FavouriteContext(0);
        favouriteAdapter.activity = this;
        favouriteAdapter.items = null;
        favouriteAdapter.module = backendModule;
        adapter = favouriteAdapter;

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(adapter);
        // The click listener is attached after setAdapter; it is still in place before any rows
        // are bound, because items are null at this point.
        adapter.clickListener = new LegendActivityHolder(this, 17);


        flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        FavouriteStore.getAllAsync().thenAccept(new ActionConsumer(this, 2));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Reloads on every result, whatever the request or result code, so changes made in a child
        // screen show up.
        FavouriteStore.getAllAsync().thenAccept(new ActionConsumer(this, 2));

    }


    public final void updateEmptyState() {
        // A missing adapter counts as empty, as does a count of zero. In that case the
        // no-favourites title and summary are shown and the message view is given a fixed id;
        // otherwise the message is hidden.
        if (adapter == null || adapter.getItemCount() == 0) {
            flashMessage.setTitleText(getResources().getString(R.string.gs_activity_favorites_nodata_title));
            flashMessage.setSubTitleText(getResources().getString(R.string.gs_activity_favorites_nodata_summary));
            flashMessage.setId(R.id.flash_message_view_id);
            flashMessage.show();
        } else {
            flashMessage.hide(false);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Both menu callbacks return true without adding items, so the toolbar shows no entries of
        // its own.
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the screen, then still passes the item to the superclass and
                // returns its answer.
                finish();

        }
        return super.onOptionsItemSelected(item);
    }
}
