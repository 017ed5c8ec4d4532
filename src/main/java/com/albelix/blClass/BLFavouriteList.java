/*
 * Lists the user's saved favourites for a BL module. The adapter starts with no items. onCreate,
 * and every return from another activity whatever its codes, fetch all favourites through
 * FavouriteRepository.getAllAsync and hand them to ActionConsumer with selector 7.
 * updateEmptyState shows a no-data message when the adapter is missing or has no rows, and hides
 * it otherwise.
 */
package com.albelix.blClass;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.callbacks.BaseScheduleActivity;
import app.api.callback.ActionConsumer;
import app.favourite.FavouriteRepository;
import app.legend.ui.FavouriteContext;

import com.albelix.bettergll.R;
import com.albelix.module.BLModule;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

import callbacks.FavouriteState;

public class BLFavouriteList extends BaseScheduleActivity {
    public static final int DEFAULT_FILTER = 0;
    public FlashMessage flashMessage;
    public RecyclerView recyclerView;
    public FavouriteContext adapter;
    public final ArrayList<Object> favourites = new ArrayList<>();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        this.pendingRequest = AnalyticsEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bl_favourite_bookings_list);
        setTitle(getModule().getName());

        getIntent().getStringExtra("BL_LIST_RESERVATION_ITEM_PARCEL_KEY");

        AppUtils.setHomeButtonEnabled(this, true);

        setupToolbar();

        recyclerView = findViewById(R.id.recycler_view);

        BLModule module = (BLModule) getModule();
        // Items start as null; row events go to the FavouriteState listener assigned below.
        FavouriteContext favouriteContext = new FavouriteContext(2);
        new ArrayList<>();
        favouriteContext.context = this;
        favouriteContext.items = null;
        favouriteContext.module = module;
        adapter = favouriteContext;
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.listener = new FavouriteState(this, 7);
        flashMessage = findViewById(R.id.flash_message);
        // The consumer runs only once the fetch completes, which may be after onCreate has
        // returned.
        FavouriteRepository.getAllAsync().thenAccept(new ActionConsumer(this, 7));

    }

    public final void updateEmptyState() {
        // A missing adapter counts as empty, and each time the message is shown its view id is
        // changed to flash_message_view_id.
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
        // Returns true without inflating anything, so this screen adds no menu items of its own.
        return true;
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are ignored; any returning activity triggers a full refetch.
        FavouriteRepository.getAllAsync().thenAccept(new ActionConsumer(this, 7));
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The login case opens BLLoginActivity for this module and home finishes the screen; both
        // then fall through to the base class.
        switch (item.getItemId()) {
            case R.id.login:
                BLLoginActivity.startLogin(this, getModule(), getSourceInfo());
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Leaves the menu as it is and keeps it shown.
        return true;
    }

}
