/*
 * Lists classes for a BL module and lets the user narrow them with a search box. loadSchedules
 * posts the module's filters and API key to the module's classes endpoint, adding the provider
 * user's token when there is one, and results arrive in responseHandler. applyFilter copies the
 * matching entries of scheduleItems into filteredItems and hands that list to the adapter. A login
 * failure either clears the stored user and opens BLLoginActivity or shows the error in the flash
 * message, and some returning activity results reload the list.
 */
package com.albelix.blClass;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.compose.runtime.q2_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.activity.callbacks.BaseScheduleActivity;
import app.activity.callbacks.ScheduleItemListener;
import app.activity.callbacks.ScheduleRefreshListener;
import app.activity.callbacks.ScheduleSearchListener;
import app.dispatch.DispatchRunnable;
import settings.ui.ScheduleAdapter;
import app.login.ui.ClickDispatcher;
import app.sticky.StickyHeaderDecoration;

import com.albelix.bettergll.R;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.module.BLModule;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.RecyclerTouchListener;
import com.albelix.views.ListItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import network.ApiError;

import app.store.UserStore;

import org.json.JSONException;
import org.json.JSONObject;

import app.member.MemberProfile;

import blapi.ScheduleRequest;

public class BLActivityScheduleList extends BaseScheduleActivity {
    public static final int DEFAULT_FILTER = 0;
    public ScheduleAdapter adapter;
    public FlashMessage flashMessage;
    public boolean pendingReload = false;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SearchView searchView;
    /**
     * The full, unfiltered result set; applyFilter reads it and never changes it.
     */
    public ArrayList<BLScheduleItem> scheduleItems = new ArrayList<>();
    /**
     * Cleared and refilled on each applyFilter call, then assigned as the adapter's items itself
     * rather than a copy, so after the first filter the adapter and this field share one list
     * object.
     */
    public final ArrayList filteredItems = new ArrayList();
    /**
     * Null or empty means every item passes the filter.
     */
    public String searchQuery = null;
    public boolean searchEnabled = false;
    public final ScheduleItemListener responseHandler = new ScheduleItemListener(this);
    public final ScheduleSearchListener queryTextListener = new ScheduleSearchListener(this);
    public RecyclerView recyclerView;

    @Override
    public final void onLoginFailed(ApiError err) {
        // A non-recoverable error drops the saved token and the stored user for this provider. It
        // then refreshes the menu so the login item can show again, reloads the list and opens the
        // login screen.
        if (!err.isRecoverable()) {
            AppUtils.saveProviderToken(getModule().getProviderIdAsString(), null);
            UserStore.removeUserByProvider(getModule().getProviderIdAsString());
            invalidateOptionsMenu();
            loadSchedules();
            BLLoginActivity.startLogin(this, getModule(), getSourceInfo());
            return;
        }
        // A recoverable error is shown in the flash message with its title and description; the
        // retry button is hidden, but a click listener is still attached.
        this.flashMessage.setTitleText(err.getTitle());
        this.flashMessage.setSubTitleText(err.getDescription());
        this.flashMessage.hideRetryButton();
        this.flashMessage.setOnButtonClickListener(new ScheduleRefreshListener(this));
        this.flashMessage.show();
    }

    @Override
    public final void onLoginRetry() {
        loadSchedules();
    }

    /**
     * Each call builds and executes a new ScheduleRequest whose response goes to responseHandler.
     */
    public final void loadSchedules() {
        BLModule module = (BLModule) getModule();
        String baseUrl = module.getBaseUrl();
        ScheduleRequest request = new ScheduleRequest(null, this.responseHandler);
        request.items = new ArrayList();
        new GSGlobalInfo();
        request.baseUrl = baseUrl;
        // The endpoint is the module's base URL combined with /classes by q2_2.C.
        request.url = q2_2.C(baseUrl, "/classes");
        request.method = 1;
        try {
            // If the module's filter string is not valid JSON, the stack trace is printed and the
            // request is still sent, only without the filters parameter.
            JSONObject jsoContentFilter = new JSONObject(module.getFilters());
            request.addJsonParam("filters", jsoContentFilter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.addParam("apikey", module.getApiKey());
        MemberProfile user = getProviderUser();
        // The token is added only when a provider user exists; the API key is always sent.
        if (user != null) {
            request.addParam("token", user.getToken());
        }
        request.execute();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two cases reload: request 23 returning result 24, or any request returning result 5.
        // BLLoginActivity.startLogin uses request code 112, so a return from it reloads here only
        // with result 5. Both paths refresh the menu and show the spinner before loading.
        if (requestCode == 23 && resultCode == 24) {
            invalidateOptionsMenu();
            this.swipeRefreshLayout.setRefreshing(true);
            loadSchedules();
        } else if (resultCode == 5) {
            invalidateOptionsMenu();
            this.swipeRefreshLayout.setRefreshing(true);
            loadSchedules();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees it during its own onCreate.
        this.pendingRequest = AnalyticsEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bl_schedule_list_activity);
        setTitle(getModule().getName());
        getIntent().getStringExtra("BL_LIST_RESERVATION_ITEM_PARCEL_KEY");
        AppUtils.setHomeButtonEnabled(this, true);
        setupToolbar();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(new ListItemDecoration());
        this.recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(mLayoutManager);
        ScheduleAdapter scheduleAdapter = new ScheduleAdapter(4);
        scheduleAdapter.items = new ArrayList();
        this.adapter = scheduleAdapter;
        this.recyclerView.setAdapter(scheduleAdapter);
        this.recyclerView.addItemDecoration(new StickyHeaderDecoration(this.adapter));
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        this.swipeRefreshLayout = swipeRefreshLayout;
        swipeRefreshLayout.setOnRefreshListener(new ScheduleSearchListener(this));
        // View.post queues the runnable, so it runs later on the UI thread rather than inside
        // onCreate.
        this.swipeRefreshLayout.post(new DispatchRunnable(this, 11));
        styleSwipeRefresh(this.swipeRefreshLayout);
        this.flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        this.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, new ScheduleItemListener(this)));
        // A provider user without a token goes through retryLogin instead of loading; with no
        // provider user, or one that has a token, the list loads at once.
        if (hasProviderUser()) {
            if (getProviderUser().getToken() == null) {
                retryLogin();
            } else {
                loadSchedules();
            }
        } else {
            loadSchedules();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mf_login_button_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        this.searchView = searchView;
        LinearLayout llSearch = (LinearLayout) searchView.findViewById(R.id.search_bar);
        llSearch.setLayoutTransition(new LayoutTransition());
        SearchView searchView2 = this.searchView;
        if (searchView2 != null) {
            searchView2.setOnQueryTextListener(this.queryTextListener);
            menu.findItem(R.id.search).setVisible(true);
        }
        // The theme's foreground colour tints the query text, the hint and both icons, and its
        // background colour fills the search view.
        int searchForgroundColor = GSSessionManager.getInstance().getForegroundColor();
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setTextColor(searchForgroundColor);
        this.searchView.setQueryHint("Search Here");
        searchAutoComplete.setHintTextColor(searchForgroundColor);
        this.searchView.setBackgroundColor(GSSessionManager.getInstance().getBackgroundColor());
        ImageView icon = (ImageView) this.searchView.findViewById(R.id.search_button);
        icon.setColorFilter(searchForgroundColor, PorterDuff.Mode.SRC_IN);
        ImageView closeBox = (ImageView) this.searchView.findViewById(R.id.search_close_btn);
        closeBox.setColorFilter(searchForgroundColor, PorterDuff.Mode.SRC_IN);
        // Opening the search box goes to ClickDispatcher with selector 13; closing it goes to
        // ScheduleRefreshListener.
        this.searchView.setOnSearchClickListener(new ClickDispatcher(this, 13));
        this.searchView.setOnCloseListener(new ScheduleRefreshListener(this));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.login:
                BLLoginActivity.startLogin(this, getModule(), getSourceInfo());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static helper that filters the given activity's items by its searchQuery. When scheduleItems
     * is empty it returns at once, leaving filteredItems, the adapter and the flash message
     * unchanged.
     */
    public static void applyFilter(BLActivityScheduleList activity) {
        ArrayList<BLScheduleItem> filteredItems = activity.filteredItems;
        if (activity.scheduleItems.size() == 0) {
            return;
        }
        filteredItems.clear();
        Iterator<BLScheduleItem> it = activity.scheduleItems.iterator();
        while (it.hasNext()) {
            BLScheduleItem item = it.next();
            // The test is a whole-string, case-insensitive regex match of the query anywhere in
            // the item's search index, and Pattern.quote makes regex characters literal. For
            // example, query yoga keeps an item indexed Morning Yoga Flow, and query a+b matches
            // only the text a+b.
            if (activity.searchQuery == null || activity.searchQuery.length() <= 0 || item.getSearchIndex().matches("(?i:.*" + Pattern.quote(activity.searchQuery) + ".*)")) {
                filteredItems.add(item);
            }
        }
        // No matches shows the empty-list title with no subtitle and no retry button; any match
        // hides the flash message.
        if (filteredItems.size() == 0) {
            activity.flashMessage.setTitleText(activity.getString(R.string.mf_list_msgtitle_empty));
            activity.flashMessage.setSubTitleText("");
            activity.flashMessage.hideRetryButton();
            activity.flashMessage.show();
        } else {
            activity.flashMessage.hide(true);
        }
        activity.adapter.items = filteredItems;
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MemberProfile user = getProviderUser();
        MenuItem loginItem = menu.findItem(R.id.login);
        if (user != null) {
            loginItem.setVisible(false);
        } else {
            loginItem.setVisible(true);
        }
        MenuItem searchItem = menu.findItem(R.id.search);
        // This runs after onCreateOptionsMenu, so the search item ends up visible only when
        // searchEnabled is true, whatever onCreateOptionsMenu set.
        if (this.searchEnabled) {
            searchItem.setVisible(true);
        } else {
            searchItem.setVisible(false);
        }
        tintMenuIcons(menu);
        return true;
    }
}
