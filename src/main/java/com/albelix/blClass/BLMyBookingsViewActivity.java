/*
 * Shows the member's bookings in a tabbed, swipe-to-refresh list and fetches them from the
 * module's "/mybookings" endpoint. onCreate wires the list, the adapter that shares the activity's
 * items list, sticky headers, the refresh and tab listeners and the item click handler, then
 * starts the first load. loadBookings sends at most one request while loadingStarted is set. If
 * there is no provider user it shows the not-logged-in message, and if the user has no token it
 * asks for a login retry. Responses go to mLCallBack, and login outcomes and returns from the
 * details and login screens call loadBookings again.
 */
package com.albelix.blClass;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.albelix.bettergll.R;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.module.BLModule;
import com.albelix.module.Module;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.RecyclerTouchListener;
import com.albelix.views.ListItemDecoration;

import adapters.LegendAdapter;
import app.api.callback.SectionTabSelectedListener;
import listeners.TabTouchListener;
import app.activity.callbacks.BaseScheduleActivity;
import app.activity.callbacks.BookingsViewCallback;
import app.activity.callbacks.SyncFlags;
import app.client.MultiHandler;
import app.sticky.StickyHeaderDecoration;

import java.util.ArrayList;

import network.ApiError;

import callbacks.FavouriteState;

import app.member.MemberProfile;

import app.ralrilix.BookingStatus;
import api.RequestBuilder;

import sync.SyncHolder;

import app.store.UserStore;

public class BLMyBookingsViewActivity extends BaseScheduleActivity {

    /**
     * Default filter mode, sent under the "showHistory" filter unless the tabs change
     * myBookingsFilterMode.
     */
    public static final int MODE_ALL = 0;
    public RecyclerView recyclerView;
    public LegendAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    /**
     * Set once a request has been sent; while true, loadBookings returns at once without sending
     * another.
     */
    public boolean loadingStarted = false;
    /**
     * Passed to addFilter as "showHistory"; when it is 1, a qualifying activity result also clears
     * filterState.syncing before reloading.
     */
    public int myBookingsFilterMode = MODE_ALL;
    public TabLayout tabLayout;
    /**
     * Built in the constructor with both syncing and synced false.
     */
    public final SyncFlags filterState;
    public final ArrayList booked = new ArrayList<>();
    public final ArrayList virtual = new ArrayList<>();
    /**
     * Handed to the adapter in onCreate, so the adapter displays whatever this list holds after
     * refresh.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Callback handler given to each bookings request.
     */
    public final MultiHandler mLCallBack = new MultiHandler((Object) this, 28);

    public BLMyBookingsViewActivity() {
        SyncFlags flags = new SyncFlags();
        flags.syncing = false;
        flags.synced = false;
        filterState = flags;
    }

    @Override
    public final void onLoginFailed(ApiError apiError) {
        // An unrecoverable error clears the saved region and stored user for this provider,
        // reloads and then opens the login screen. A recoverable one shows the error's title and
        // message with a button instead.
        if (!apiError.isRecoverable()) {
            AppUtils.saveRegion(getBlModule().getProviderIdAsString(), null);
            UserStore.removeUserByProvider(getBlModule().getProviderIdAsString());

            loadBookings(true);
            openLogin();
        } else {
            flashMessage.setTitleText(apiError.getTitle());
            flashMessage.setSubTitleText(apiError.getMessage());
            flashMessage.setOnButtonClickListener(new FavouriteState(this, 9));
            flashMessage.show();
        }
    }

    @Override
    public final void onLoginRetry() {
        loadBookings(true);
    }

    /**
     * Same cast as getModule, typed as BLModule so callers reach its URL, key and provider id.
     */
    public final BLModule getBlModule() {
        return (BLModule) super.getModule();
    }

    /**
     * withProgress only decides whether showLoading runs; a pull-to-refresh caller shows the swipe
     * spinner instead.
     */
    public final void loadBookings(boolean withProgress) {
        if (loadingStarted) {
            return;
        }

        // A NullPointerException anywhere below ends the load quietly, and loadingStarted stays
        // false so a later call can try again.
        try {
            MemberProfile memberProfile = getProviderUser();

            // With no member profile the spinner is stopped as well, because no response will
            // arrive to stop it.
            if (memberProfile == null) {
                showNotLoggedIn();
                swipeRefresh.setRefreshing(false);
                return;
            }

            // A known user without a token triggers a login retry. The method returns before
            // setting loadingStarted, so onLoginRetry's reload is not skipped.
            if (hasProviderUser() && getProviderUser().getToken() == null) {
                retryLogin();
                return;
            }

            if (withProgress) {
                showLoading();
            }

            String baseUrl = ((BLModule) super.getModule()).getBaseUrl();
            RequestBuilder request = new RequestBuilder(null, mLCallBack);
            request.params = new ArrayList<>();
            BookingStatus status = BookingStatus.Booked;
            request.baseUrl = baseUrl;
            // Appends the endpoint to the module's base URL, e.g. base "B" gives "B/mybookings".
            request.url = request.baseUrl + "/mybookings";
            request.addFilter(myBookingsFilterMode, "showHistory");
            request.addParam("apikey", ((BLModule) super.getModule()).getApiKey());
            request.addParam("token", memberProfile.getToken());
            request.send();

            // Set only after send returns, so an exception from send leaves loading open to retry.
            loadingStarted = true;
        } catch (NullPointerException ignored) {
        }
    }

    public final void openLogin() {
        BLLoginActivity.startLogin(this, getBlModule(), getSourceInfo());
    }

    public final void showNotLoggedIn() {
        try {
            flashMessage.setTitleText(getString(R.string.gs_activity_booking_list_not_logged_in_error_description));
            flashMessage.setButtonText(getString(R.string.gs_activity_login_title));
            flashMessage.setOnButtonClickListener(new BookingsViewCallback(this));
            flashMessage.hideButtonIcon();
            flashMessage.show();
        } catch (Exception ignored) {}
    }

    @Override
    public final Module getModule() {
        return (BLModule) super.getModule();
    }

    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent dataBack) {
        super.onActivityResult(reqCode, resultCode, dataBack);
        // Request code 14 is the details screen opened by BookingItemClickListener, and 112 is the
        // login screen.
        switch (reqCode) {
            // returning from the booking details screen
            case 14:
                // Reloads without the full-screen progress only when the shared SyncHolder flags
                // report syncing.
                if (SyncHolder.flags.syncing) {
                    loadBookings(false);
                    swipeRefresh.setRefreshing(true);
                }
                break;
            case 112:
                // Result 5 hides the flash message and reloads; any other login result shows the
                // not-logged-in message again.
                if (resultCode == 5) {
                    flashMessage.hide(false);
                    swipeRefresh.setRefreshing(true);
                    loadBookings(false);
                } else {
                    showNotLoggedIn();
                }
                break;
        }

        // && binds tighter than ||, so this runs for (code 14 with result 24) or for result 5 from
        // any request. For code 112 with result 5 the switch has already called loadBookings, so
        // this second call returns early if that one set loadingStarted.
        if (reqCode == 14 && resultCode == 24 || resultCode == 5) {
            if (myBookingsFilterMode == 1) {
                filterState.syncing = false;
            }
            loadBookings(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        pendingRequest = AnalyticsEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bl_schedule_list_activity);
        setTitle(((BLModule) super.getModule()).getName());

        AppUtils.setFlag(this, Boolean.TRUE);
        setupToolbar();

        recyclerView = findViewById(R.id.recycler_view);
        findViewById(R.id.group_by).setVisibility(View.VISIBLE);

        recyclerView.addItemDecoration(new ListItemDecoration());
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter first gets a fresh list, then is pointed at the activity's items list and
        // refreshed, so both share one list.
        adapter = new LegendAdapter(3);
        adapter.items = new ArrayList<>();
        recyclerView.setAdapter(adapter);

        adapter.items = this.items;
        adapter.refresh();

        StickyHeaderDecoration stickyHeaderDecoration = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(stickyHeaderDecoration);

        swipeRefresh = findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new BookingsViewCallback(this));
        applySwipeRefreshColors(swipeRefresh);
        flashMessage = findViewById(R.id.flash_message);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, new BookingItemClickListener(this)));

        tabLayout = findViewById(R.id.group_by);
        tabLayout.setBackgroundColor(GSSessionManager.getInstance().getBackgroundColor());
        tabLayout.setTabTextColors(GSSessionManager.getInstance().getAccentColor(), GSSessionManager.getInstance().getAccentColor());
        tabLayout.setSelectedTabIndicatorColor(GSSessionManager.getInstance().getAccentColor());

        try {
            // Assumes the tab strip is the TabLayout's first child and gives each tab view a touch
            // listener. A missing strip or tab ends the loop through the caught
            // NullPointerException.
            ViewGroup o = (LinearLayout) tabLayout.getChildAt(0);
            for (int i = 0; i < o.getChildCount(); i++) {
                o.getChildAt(i).setOnTouchListener(new TabTouchListener(this, 7));
            }
        } catch (NullPointerException ignored) {}


        tabLayout.addOnTabSelectedListener(new SectionTabSelectedListener(this, 9));

        // First load with the progress view; later loads come from refresh, login or activity
        // results.
        loadBookings(true);
        flashMessage = findViewById(R.id.flash_message);
    }


}
