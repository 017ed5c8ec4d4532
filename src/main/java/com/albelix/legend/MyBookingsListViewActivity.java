package com.albelix.legend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.compose.runtime.q2_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiRequestData;
import app.api.callback.MyBookingsCallback;
import app.feed.LegendListAdapter;
import app.holder.LegendActivityHolder;
import app.session.AppSession;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.myfitapplib.App;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.FlagHolder;
import com.albelix.utils.FlashMessage;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * The member's Legend bookings, upcoming and past (two tabs): the member's own bookings first
 * (MyBookingsCallback -> MyBookingsLoadSuccess), then, one request after the other, those of each
 * contact group member (LegendActivityHolder kind 23 -> MyBookingsLoadSuccessTask / ResponseTask
 * 23). A row opens the booking's details. The reservation urls below the member's sub identifier
 * are inferred from the cart count request ({userSubIdentifier}/orders/active/orderitems/count).
 */
public class MyBookingsListViewActivity extends LegendScheduleBaseActivity {
    public static final int defaultFlag = 0;

    /** Loads queued after the member's own bookings. */
    public enum BookingAction { GetMemberBookings }

    /** Loads in flight. */
    public enum LoadRequest { GetMemberBookings }

    public LegendListAdapter adapter;
    /** The same adapter and shown rows under the names the load-failure task uses. */
    public LegendListAdapter listAdapter;
    public ArrayList listItems = new ArrayList();
    public RecyclerView recyclerView;
    public View contentView;
    public FlashMessage flashMessage;
    public SwipeRefreshLayout swipeContainer;
    /** The same SwipeRefreshLayout as swipeContainer, under the names the result tasks use. */
    public SwipeRefreshLayout swipeRefreshLayout;
    public SwipeRefreshLayout refreshLayout;
    public SwipeRefreshLayout swipeRefresh;
    public TabLayout tabs;
    /** 0 upcoming, 1 past. */
    public int selectedTab = 0;

    /** The rows shown: upcomingBookings or pastBookings. */
    public ArrayList bookings = new ArrayList();
    public ArrayList upcomingBookings = new ArrayList();
    public ArrayList pastBookings = new ArrayList();
    public boolean hasUpcoming;
    public boolean hasPast;
    public LegendScheduleItem nextBooking;
    public LegendScheduleItem latestItem;

    public boolean isLoading;
    public boolean loading;
    public boolean loadFinished;
    public boolean showEmptyState;
    /** Only the signed-in member's own bookings are listed (the list's filter toggle, ClickHandler2 8). */
    public boolean filterOn;
    /** The result screen (cart) asked to open this list when it closes. */
    public boolean openBookingsOnClose;

    public final ArrayList<BookingAction> pendingActions = new ArrayList<>();
    public final ArrayList<LoadRequest> pendingLoads = new ArrayList<>();
    /** The contact group members whose bookings are loaded, and the next one to ask for. */
    public ArrayList members = new ArrayList();
    public int memberIndex;
    public ArrayList pendingItems = new ArrayList();
    public int pendingIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_my_bookings_activity);
        setTitle(getString(R.string.legend_my_bookings_title));
        contentView = findViewById(R.id.container);
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LegendListAdapter(4);
        adapter.items = bookings;
        adapter.host = this;
        listAdapter = adapter;
        recyclerView.setAdapter(adapter);

        swipeContainer = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout = swipeContainer;
        refreshLayout = swipeContainer;
        swipeRefresh = swipeContainer;
        swipeContainer.setOnRefreshListener(() -> loadBookings(true));

        tabs = (TabLayout) findViewById(R.id.tabs);
        if (tabs != null) {
            tabs.addTab(tabs.newTab().setText(R.string.legend_upcoming_bookings), true);
            tabs.addTab(tabs.newTab().setText(R.string.legend_past_bookings));
            tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    selectedTab = tab.getPosition();
                    showBookings();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
        loadBookings(false);
    }

    /** Loads the member's bookings again from the start (fromRefresh: started by pull-to-refresh). */
    public void loadBookings(boolean fromRefresh) {
        if (!hasLoggedInUser()) {
            swipeContainer.setRefreshing(false);
            openLogin();
            return;
        }
        flashMessage.hide(true);
        if (!fromRefresh) {
            showProgress();
        }
        swipeContainer.setRefreshing(true);
        isLoading = true;
        loading = true;
        loadFinished = false;
        showEmptyState = false;
        upcomingBookings.clear();
        pastBookings.clear();
        adapter.notifyDataSetChanged();
        hasUpcoming = false;
        hasPast = false;
        pendingActions.clear();
        pendingLoads.clear();
        String userSub = AppSession.getInstance().getUserSubIdentifier();
        LegendActivityScheduleDetails.ModelRequest request = new LegendActivityScheduleDetails.ModelRequest(
                q2_2.C(userSub, "/reservations"), LegendActivityScheduleDetails.ModelRequest.GET, LegendScheduleItem.class, true,
                new MyBookingsCallback(this));
        request.providerId = getModule().getProviderIdAsString();
        request.send();
    }

    public void retryLoading() {
        loadBookings(false);
    }

    /** Loads the bookings of each contact group member, one request after the other. */
    public static void loadMemberBookings(MyBookingsListViewActivity activity) {
        activity.pendingItems = activity.members;
        activity.pendingIndex = activity.memberIndex;
        activity.pendingActions.remove(BookingAction.GetMemberBookings);
        activity.pendingLoads.add(LoadRequest.GetMemberBookings);
        loadNextBookings(activity);
    }

    /** Asks for the bookings of the member at pendingIndex. */
    public static void loadNextBookings(MyBookingsListViewActivity activity) {
        if (activity.pendingIndex >= activity.pendingItems.size()) {
            activity.pendingLoads.remove(LoadRequest.GetMemberBookings);
            activity.isLoading = false;
            activity.loading = false;
            activity.swipeContainer.setRefreshing(false);
            activity.hideProgress();
            activity.showBookings();
            return;
        }
        Object member = activity.pendingItems.get(activity.pendingIndex);
        Object id = member instanceof Map ? ((Map) member).get("id") : member instanceof JSONObject ? ((JSONObject) member).opt("id") : member;
        LegendActivityScheduleDetails.ModelRequest request = new LegendActivityScheduleDetails.ModelRequest(
                q2_2.C(String.valueOf(id), "/reservations"), LegendActivityScheduleDetails.ModelRequest.GET, LegendScheduleItem.class, true,
                new LegendActivityHolder(activity, 23));
        request.providerId = activity.getModule().getProviderIdAsString();
        request.send();
    }

    /** Shows the tab's bookings, or the empty message. */
    public void showBookings() {
        updateEmptyState();
    }

    /** The rows of the selected tab (filtered to the member's own when the filter is on). */
    private void showRows() {
        bookings = selectedTab == 0 ? upcomingBookings : pastBookings;
        if (filterOn) {
            bookings = ownBookings(bookings);
        }
        listItems = bookings;
        adapter.items = bookings;
        adapter.notifyDataSetChanged();
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /** The request's event (createAuthEvent), under the name the booking-load tasks call. */
    public EventRecorder createEventRecorder(ApiRequestData request) {
        return createAuthEvent(request);
    }

    /** Redraws the list after the filter toggle (ClickHandler2 8) changed filterOn. */
    public void refreshList() {
        showBookings();
    }

    /**
     * The rows booked for the signed-in member (no user id, or the session's user), leaving out the
     * contact group members' bookings; which id a booking carries is inferred from LegendScheduleItem.
     */
    private ArrayList ownBookings(ArrayList rows) {
        String userSub = AppSession.getInstance().getUserSubIdentifier();
        ArrayList own = new ArrayList();
        for (Object row : rows) {
            String userId = row instanceof LegendScheduleItem ? ((LegendScheduleItem) row).getUserId() : null;
            if (userId == null || userId.equals(userSub)) {
                own.add(row);
            }
        }
        return own;
    }

    /** Shows the loaded rows; the empty message once the loads are done (the load tasks clear isLoading or loading). */
    public void updateEmptyState() {
        showRows();
        if (bookings.isEmpty() && !(isLoading && loading)) {
            flashMessage.setTitleText(getString(R.string.legend_my_bookings_404_error_title));
            flashMessage.setSubTitleText(getString(R.string.legend_my_bookings_404_error_description));
            flashMessage.hideRetryButton();
            flashMessage.show();
        } else {
            flashMessage.hide(false);
        }
    }

    /** Back from a booking's details (request 14): a change there (a cancel raises flagA) loads the bookings again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 14 && FlagHolder.INSTANCE.flagA) {
            loadBookings(false);
        }
    }

    @Override
    public void loginWithUser(app.member.MemberProfile profile) {
        super.loginWithUser(profile);
        // The contact group members come with the login; the list loads again with them.
        App.instance.clearPendingItems();
        syncContactGroupBookings();
        loadBookings(false);
    }
}
