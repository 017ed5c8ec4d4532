/*
 * Shows a module's sessions as a scrollable list that can be searched and limited to available
 * sessions, with either a horizontal day strip or sticky day headers depending on the module's
 * layout. onCreate wires the views and wraps the list adapter in a loading-footer adapter through
 * a RecyclerBinding. It then builds one DaySection per day from today to the configured end day
 * and hands off to setupMonthAdapter, which either requests sessions through loadSessions or
 * redraws from cache through filterItems. Per-page QueryState objects in pageStates hold the
 * cached items by date, and the flag that loadSessions checks before sending. Logging in and
 * returning from certain screens reset or reuse that state and request again.
 */
package com.albelix.legend;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.compose.runtime.q2_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.callback.IntPair;
import app.api.callback.QueryState;
import app.api.callback.RefreshListener;
import app.api.callback.ResponseHandler;
import app.api.callback.ScheduleListClickListener;
import app.api.callback.ScrollListener;
import app.api.callback.SearchQueryListener;

import app.feed.LegendListAdapter;
import app.feed.MultiViewAdapter;
import app.sticky.StickyHeaderDecoration;
import app.session.AppSession;
import app.sticky.StickyHeaderDecoration;
import app.text.measure.RecyclerBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.albelix.bettergll.R;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.legend.modal.DaySection;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.ListUpdateObserver;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DateHelper;
import com.albelix.utils.FlagHolder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.ListItemDecoration;
import com.albelix.utils.SpacingConfig;
import com.albelix.views.ListDividerDecoration;

import listing.LoadingAwareSpanLookup;
import listing.LoadingFooterAdapter;
import loading.LoadingRowCreator;
import app.member.MemberProfile;
import app.playlist.HeaderItem;
import network.LegendSessionsRequest;
import recycler.ScrollObserver;
import recycler.ScrollToPositionTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on LegendScheduleBaseActivity for the module, login handling, toolbar and menu helpers it
 * calls.
 */
public class LegendActivityScheduleList extends LegendScheduleBaseActivity {
    /**
     * Starting page key and the base of page numbering; getNextPageNumber returns INITIAL_PAGE +
     * 1, which is 1, when no state exists for the current key.
     */
    public static final int INITIAL_PAGE = 0;

    public RecyclerView listView;
    public LegendListAdapter scheduleAdapter;
    public SearchView searchView;
    public SwipeRefreshLayout refreshLayout;
    public FlashMessage flashMessage;
    public ExtendedFloatingActionButton toggleButton;
    public RecyclerView monthScrollView;

    /**
     * 1 when the module's layout type is "LIST": sticky headers are used, days without items are
     * dropped, and the request spans up to untilMidnightInDays. 0 otherwise: the day strip is
     * shown and pageKey is used as the day offset of the request.
     */
    public int layoutType = 0;

    /**
     * Scanned in onCreate to fill each DaySection with the items whose UTC start date equals that
     * day.
     */
    public final ArrayList<LegendScheduleItem> allItems = new ArrayList<>();
    /**
     * Filled by filterItems and then assigned to the adapter's items, so the adapter and this
     * field share one list instance; it is cleared at the start of every filterItems call.
     */
    public final ArrayList<LegendScheduleItem> visibleItems = new ArrayList<>();

    /**
     * Sent as the "pageSize" query parameter of every sessions request.
     */
    public final int pageSize = 100;
    /**
     * Null or empty means no search filter is applied in filterItems.
     */
    public String searchQuery = null;
    /**
     * Set by filterItems to whether the current page's cache holds any item, counted before
     * filtering; onPrepareOptionsMenu shows the search item only when it is true.
     */
    public boolean hasMore = false;

    /**
     * When true, filterItems keeps only the items for which isAvailable returns true.
     */
    public boolean showAvailableOnly = false;

    /**
     * Counts the loadSessions calls that get past the hasMore gate. Starting from 0, calls one to
     * six raise it to 6. The seventh call sees 6 > 5, shows the error message, resets the count to
     * 0 and sends nothing.
     */
    public int errorCount = 0;

    /** Request code of the details screen opened from the list (ApiResultTask 18 reads it). */
    public static final int LIST_REQUEST_CODE = LegendActivityScheduleDetails.REQUEST_CODE;

    /** Set by the search and filter listeners when the query or the filter changed. */
    public boolean filterChanged = false;

    /**
     * onCreate appends the UTC timestamp of the moment the day sections were built.
     */
    public final ArrayList<String> pageDates = new ArrayList<>();

    /**
     * One entry per day from today to the end day. It is shared by reference as
     * monthAdapter.items, so clearing or refilling it changes what the strip shows.
     */
    public final ArrayList<DaySection> daySections = new ArrayList<>();

    /**
     * Receives one HeaderItem each time the month changes while walking the days in onCreate.
     */
    public final ArrayList<Object> headerItems = new ArrayList<>();

    /**
     * Key of the current page in pageStates. It is also the selected position in the day strip,
     * and in the strip layout it is the day offset sent as dateFrom.
     */
    public int pageKey = INITIAL_PAGE;

    /**
     * Per page key: params maps a start date to that day's items, and hasMore is the gate that
     * loadSessions and setLoading use.
     */
    public final HashMap<Integer, QueryState> pageStates = new HashMap<>();

    /**
     * One shared callback, passed to every LegendSessionsRequest that loadSessions sends.
     */
    public final ResponseHandler sessionsCallback = new ResponseHandler(this);

    /**
     * Attached to the SearchView in onCreateOptionsMenu; onCreate builds a separate instance for
     * the recycler binding.
     */
    public final SearchQueryListener searchQueryListener = new SearchQueryListener(this);

    /**
     * Holds the scroll observer, data observer, footer adapter and span lookup wired in onCreate,
     * so they can be detached again if a binding already exists.
     */
    public RecyclerBinding recyclerBinding;

    public MultiViewAdapter monthAdapter;

    @Override
    public final void loginWithUser(MemberProfile member) {
        // Runs the base login handling first, so the menu invalidated below reflects the logged-in
        // member.
        super.loginWithUser(member);

        // Pending items are cleared before the bookings are synced again.
        App.instance.clearPendingItems();
        syncContactGroupBookings();

        Toast toast = Toast.makeText(this, getString(R.string.legend_login_success_in_list), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        invalidateOptionsMenu();

        // Stops the footer spinner and shows the pull-to-refresh spinner instead while the list is
        // reloaded.
        recyclerBinding.setLoading(false);
        refreshLayout.setRefreshing(true);
        flashMessage.hide(true);
        // Reset the cached state of every page
        for (Map.Entry<Integer, QueryState> entry : pageStates.entrySet()) {
            QueryState state = entry.getValue();
            if (state != null) {
                // Emptying params and setting hasMore to false lets loadSessions pass its gate
                // again. Setting page to 0 makes getNextPageNumber return 1.
                state.params.clear();
                state.page = 0;
                state.loading = false;
                state.hasMore = false;
                state.count = 0;
            }
        }

        // After the reset this is 1, and it is also 1 when no state exists for pageKey.
        int targetPage = getNextPageNumber();
        loadSessions(targetPage);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place when the base class's
        // onCreate runs.
        pendingRequest = AnalyticsEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_schedule_list_activity);
        setTitle(getModule().getName());
        AppUtils.applyWindowStyle(this, true);
        setupToolbar();
        // Bookings are synced here only when App holds no pending items.
        if (App.instance.pendingItems.isEmpty()) {
            syncContactGroupBookings();
        }

        listView = findViewById(R.id.recycler_view);
        listView.addItemDecoration(new ListDividerDecoration());
        listView.setHasFixedSize(true);
        // Set up the toggle button
        toggleButton = findViewById(R.id.floating_action_button_toggle);
        toggleButton.setText(R.string.mf_Show_available_only);
        toggleButton.setTextColor(GSSessionManager.getInstance().getTextColor());
        // A ColorStateList with a single empty state set matches every view state, so the button
        // is tinted with the session's background colour whatever its state.
        toggleButton.setBackgroundTintList(new ColorStateList(new int[][]{new int[]{}}, new int[]{GSSessionManager.getInstance().getBackgroundColor()}));
        toggleButton.setIconTint(new ColorStateList(new int[][]{new int[]{}}, new int[]{GSSessionManager.getInstance().getTextColor()}));


        // The same listener class, given 1, serves the search view's click in onCreateOptionsMenu.
        toggleButton.setOnClickListener(new ScheduleListClickListener(this, 0));

        // Set up the month strip
        monthScrollView = findViewById(R.id.monthScrollView);
        monthScrollView.setVisibility(View.GONE);
        monthScrollView.setBackgroundColor(GSSessionManager.getInstance().getBackgroundColor());
        SpacingConfig spacingConfig = new SpacingConfig(6);
        ListItemDecoration listItemDecoration = new ListItemDecoration(this, spacingConfig);
        monthScrollView.addItemDecoration(listItemDecoration);
        monthScrollView.addOnScrollListener(new ScrollListener(this,0));


        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);

        // Start the adapter with empty data
        scheduleAdapter = new LegendListAdapter(4);
        scheduleAdapter.items = new ArrayList<>();
        scheduleAdapter.showWaitlistfull = true;
        scheduleAdapter.host = this;

        // Pass module config when available to control UI behavior
        if (getModule() != null) {
            // The module's wait-list setting replaces the default of true set above.
            scheduleAdapter.showWaitlistfull = ((LegendModule) getModule()).getShowWaitListDetail();
        }
        // The adapter and the layout manager must both be set before the binding below, which
        // throws IllegalStateException if either is missing.
        listView.setAdapter(scheduleAdapter);

        if (((LegendModule) getModule()) != null) {

            // A "LIST" layout hides the day strip and puts sticky headers on the main list. Any
            // other value shows the strip.
            if (((LegendModule) getModule()).getLayoutType().equals("LIST")) {

                monthScrollView.setVisibility(View.GONE);

                layoutType = 1;

                StickyHeaderDecoration d = new StickyHeaderDecoration(scheduleAdapter);
                listView.addItemDecoration(d);
            } else {
                monthScrollView.setVisibility(View.VISIBLE);

                layoutType = 0;
            }
        }

        refreshLayout = findViewById(R.id.swipe_container);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        styleRefreshLayout(refreshLayout);

        flashMessage = findViewById(R.id.flash_message);

        ListItemDecoration itemDecoration = new ListItemDecoration(this, new ResponseHandler(this));
        listView.addItemDecoration(itemDecoration);

        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        SearchQueryListener queryListener = new SearchQueryListener(this);

        RecyclerBinding binding = new RecyclerBinding();
        RecyclerView recyclerView = listView;

        // Undo a previous binding before a new one is made
        if (recyclerBinding != null) {
            // recyclerBinding is null on a fresh activity, so this block runs only when a binding
            // was stored earlier on this instance.
            RecyclerView boundView = (RecyclerView) recyclerBinding.recyclerView;
            ScrollObserver boundScrollObserver = (ScrollObserver) recyclerBinding.scrollObserver;
            boundView.removeOnScrollListener(boundScrollObserver);
            if (boundView.getAdapter() instanceof LoadingFooterAdapter) {
                RecyclerView.Adapter contentAdapter = ((LoadingFooterAdapter) boundView.getAdapter()).delegate;
                ListUpdateObserver boundSessionsObserver = (ListUpdateObserver) recyclerBinding.sessionsObserver;
                contentAdapter.unregisterAdapterDataObserver(boundSessionsObserver);
                RecyclerView.LayoutManager layoutManager2 = boundView.getLayoutManager();
                if (layoutManager2 instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) layoutManager2);

                    // Records the first visible row and its pixel offset, so the scroll position
                    // is kept when the unwrapped adapter is put back. In a reversed layout the
                    // offset is measured from the right and bottom edges instead.
                    int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int offset = 0;
                    int offsetY = 0;
                    View v = layoutManager2.findViewByPosition(firstVisiblePosition);
                    if (v != null) {
                        if (!linearLayoutManager.getReverseLayout()) {
                            offset = v.getLeft();
                            offsetY = v.getTop();
                        } else {
                            offset = v.getRight() - boundView.getWidth();
                            offsetY = v.getBottom() - boundView.getHeight();
                        }
                    }
                    // After swapping in the inner adapter, scrollToPosition puts the row at the
                    // edge and scrollBy moves it back by its old offset. For example, a row whose
                    // top was at -40 px is scrolled by 40 px, which returns its top to -40.
                    boundView.setAdapter(contentAdapter);
                    boundView.scrollToPosition(firstVisiblePosition);
                    boundView.scrollBy(-offset, -offsetY);

                } else if (layoutManager2 instanceof StaggeredGridLayoutManager) {
                    boundView.setAdapter(contentAdapter);
                    // The Handler is bound to the current thread's looper, so the scroll task runs
                    // after this method returns rather than during it.
                    new Handler().post(new ScrollToPositionTask((StaggeredGridLayoutManager) layoutManager2, 1));

                }
            }

            // Puts back the span lookup that the loading-aware lookup wrapped, so the grid sizes
            // its rows as it did before the binding.
            if (boundView.getLayoutManager() instanceof GridLayoutManager) {
                LoadingAwareSpanLookup boundSpanLookup = (LoadingAwareSpanLookup) recyclerBinding.spanLookup;
                if (boundSpanLookup != null) {
                    GridLayoutManager.SpanSizeLookup originalGridSizeLookup = boundSpanLookup.delegate;
                    ((GridLayoutManager) boundView.getLayoutManager()).setSpanSizeLookup(originalGridSizeLookup);
                }
            }
        }

        recyclerView = listView;
        LoadingRowCreator loadingRowCreator = new LoadingRowCreator(10);

        if (recyclerView.getAdapter() == null) {
            throw new IllegalStateException("Adapter needs to be set!");
        }

        RecyclerView recyclerView1 = recyclerView;
        if (recyclerView1.getLayoutManager() == null) {
            throw new IllegalStateException("LayoutManager needs to be set on the RecyclerView");
        }

        com.google.android.gms.internal.cast.f_2 iLayoutHelper = new com.google.android.gms.internal.cast.f_2(recyclerView1.getLayoutManager());

        // Both observers are given the new binding, and the binding records them so a later
        // rebinding can remove them.
        ScrollObserver scrollObserver = new ScrollObserver(binding, 1);
        binding.scrollObserver = scrollObserver;
        ListUpdateObserver sessionsObserver = new ListUpdateObserver(binding, 3);
        binding.sessionsObserver = sessionsObserver;
        binding.recyclerView = recyclerView;
        binding.queryListener = queryListener;

        // The scroll observer is added to the RecyclerView itself, which is why the undo step
        // above removes it from there.
        recyclerView.addOnScrollListener(scrollObserver);

        RecyclerView.Adapter wrappedAdapter = recyclerView.getAdapter();
        // The content adapter is wrapped rather than replaced; the wrapper's delegate is what the
        // undo step restores.
        LoadingFooterAdapter loadingFooterAdapter = new LoadingFooterAdapter(wrappedAdapter, loadingRowCreator);
        binding.adapter = loadingFooterAdapter;

        LegendActivityScheduleList fragment = queryListener.list;
        // Creates the state for pageKey if it is missing. filterItems relies on this, because it
        // reads the state without a null check.
        fragment.getOrCreatePageState(fragment.pageKey);
        // A new state has loading set to false, so the footer starts out visible.
        loadingFooterAdapter.setLoadingVisible(!fragment.getOrCreatePageState(fragment.pageKey).loading);

        // The observer is registered on the inner adapter, so changes to the list data reach the
        // binding even through the wrapper.
        wrappedAdapter.registerAdapterDataObserver(sessionsObserver);
        recyclerView.setAdapter(loadingFooterAdapter);

        // listView uses a plain LinearLayoutManager, so this branch runs only for a grid layout
        // manager.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {

            LoadingAwareSpanLookup spanLookup = new LoadingAwareSpanLookup(((GridLayoutManager) recyclerView.getLayoutManager()).getSpanSizeLookup(), iLayoutHelper, loadingFooterAdapter);
            binding.spanLookup = spanLookup;
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(spanLookup);
        }


        binding.bind();

        this.recyclerBinding = binding;


        // Build the day sections
        ArrayList<LegendScheduleItem> mainItems = allItems;
        // Both lists are cleared before rebuilding, so a repeated onCreate does not add duplicate
        // days or headers.
        daySections.clear();
        headerItems.clear();

        SimpleDateFormat sdf = null;
        // Days are built only when the module has filters. If the JSON is invalid, the
        // JSONException is swallowed, and neither setupMonthAdapter nor filterItems is called from
        // here.
        if (((LegendModule) getModule()).getFilters() != null)
            try {
                JSONObject filterJson = new JSONObject(((LegendModule) getModule()).getFilters());
                // The 'Z' is a literal character; the time zone is set to UTC explicitly, so the
                // formatted text is really UTC.
                sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Formatting now and parsing it back below drops the milliseconds from the start
                // instant.
                String nowStr = sdf.format(new Date());
                // The end day uses the device's default time zone. A missing untilMidnightInDays
                // key is ignored and the end stays today; a value above 0 moves it forward that
                // many days.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                try {
                    if (filterJson.getInt("untilMidnightInDays") > 0)
                        calendar.add(Calendar.DATE, filterJson.getInt("untilMidnightInDays"));
                } catch (JSONException jsonException) {
                    // do nothing
                }
                // The end becomes 23:59:59.000 local time on the end day. With untilMidnightInDays
                // 2 and a Monday at 10:00, it is Wednesday 23:59:59.
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                String endStr = sdf.format(calendar.getTime());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                // The day and weekday labels use the default time zone, while the date key used
                // for matching and the month label use UTC.
                final SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
                final SimpleDateFormat weekdayFormat = new SimpleDateFormat("E");
                final SimpleDateFormat shortDateFormat = new SimpleDateFormat("dd-MM-yy");
                shortDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                Date currentDate = null;
                try {
                    currentDate = sdf.parse(nowStr);
                    Date endDate = sdf.parse(endStr);
                    long difference = endDate.getTime() - currentDate.getTime();
                    // Whole days are counted by truncation. From Monday 10:00 to Wednesday
                    // 23:59:59 is 2 days and almost 14 hours, which gives 2, so the loop below
                    // runs 3 times. When the end day is today, the result is 0 and there is a
                    // single day.
                    long differenceAsLong = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
                    String.valueOf(differenceAsLong);
                    // Days are matched against items by comparing this dd-MM-yy UTC string with
                    // the same format of each item's start time.
                    String startDateString = shortDateFormat.format(currentDate);

                    final SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
                    monthFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                    Calendar c = Calendar.getInstance();
                    c.setTime(currentDate);

                    pageDates.add(sdf.format(currentDate));


                    String currMonth = "";

                    // Runs differenceAsLong + 1 times, so both today and the end day are included.
                    for (int i = 0; i < differenceAsLong + 1; i++) {

                        DaySection daySection = new DaySection();
                        daySection.items = new ArrayList<>();
                        DaySection newSection = daySection;
                        newSection.weekday = weekdayFormat.format(currentDate);
                        newSection.dayOfMonth = dayFormat.format(currentDate);
                        newSection.month = monthFormat.format(currentDate);
                        newSection.date = currentDate;

                        daySections.add(daySection);

                        // Each day scans every item, so the work grows with the number of days
                        // times the number of items.
                        for (int j = 0; j < mainItems.size(); j++) {
                            String itemDateString = shortDateFormat.format(mainItems.get(j).getStartTime());
                            if (itemDateString.equals(startDateString)) {
                                daySection.items.add(mainItems.get(j));
                            }
                        }

                        // remove any date without items for timetable
                        if (layoutType == 1 && daySection.items.size() == 0) {
                            // The list layout drops days without items; the strip layout keeps
                            // them, so its positions line up with day offsets.
                            daySections.remove(daySections.size() - 1);
                        }

                        // c started at currentDate and moves one calendar day per pass; the next
                        // day's key and month are derived from it.
                        c.add(Calendar.DAY_OF_YEAR, 1);
                        currentDate = c.getTime();


                        startDateString = shortDateFormat.format(currentDate);


                        // The month is taken from the following day. For 30 Jan, 31 Jan and 1 Feb,
                        // the passes see Jan, then Feb, then Feb, which adds 2 headers. currMonth
                        // starts empty, so the first pass always adds a header.
                        String temp = monthFormat.format(currentDate);
                        if (currMonth == "" || !currMonth.equals(temp)) {
                            headerItems.add(new HeaderItem(9));
                            currMonth = temp;
                        }

                    }

                    // load initial sessions
                    setupMonthAdapter();
                    // Runs straight after setupMonthAdapter, which has already either started a
                    // load or filtered the cache.
                    filterItems();

                } catch (ParseException e) {
                    // If parsing fails, the error is only logged, and the strip and list are left
                    // unset.
                    e.printStackTrace();
                }

            } catch (JSONException jsonException) {
                // do nothing
            }

    }

    /**
     * Rebuilds visibleItems from the current page's cache, applying the availability filter and
     * the search filter. When the page has no cached items it returns early once the adapter is told
     * of the emptied list, leaving the flash message unchanged. A state for pageKey has to exist;
     * the binding in onCreate creates one.
     */
    public final void filterItems() {
        visibleItems.clear();

        // Take the cached items of the current page
        int page = pageKey;
        QueryState queryState = getPageState(page);
        // An empty cache leaves the toggle's visibility and the flash message as they were.
        if (queryState.params.size() == 0) {
            scheduleAdapter.notifyDataSetChanged();
            return;
        }

        // The availability toggle becomes visible only once the current page has cached items.
        toggleButton.setVisibility(View.VISIBLE);

        // Sort the keys
        TreeMap<Date, ArrayList<LegendScheduleItem>> sortedItems = new TreeMap<>(queryState.params);

        for (ArrayList<LegendScheduleItem> items : sortedItems.values()) {
            for (LegendScheduleItem item : items) {
                // Apply availability filter
                if (!showAvailableOnly || item.isAvailable(((LegendModule) getModule())
                        .getShowWaitListDetail())) {
                    // Apply search filter if present
                    if (searchQuery != null && searchQuery.length() > 0) {
                        // Pattern.quote makes the query literal, (?i: ignores case, and .* at both
                        // ends turns the full match into a substring test. For example, "yoga"
                        // matches "Morning YOGA flow".
                        String searchRegex = "(?i:.*" + Pattern.quote(searchQuery) + ".*)";
                        if (item.getSearchIndex().matches(searchRegex)) {
                            visibleItems.add(item);
                        }
                    } else {
                        visibleItems.add(item);
                    }
                }
            }

        }

        // Update hasMore state
        if (countItems(page) > 0) {
            hasMore = true;
        } else {
            hasMore = false;
        }

        // Show/hide empty state message
        if (visibleItems.size() == 0) {
            flashMessage.setTitleText(getString(R.string.mf_list_msgtitle_empty));
            flashMessage.setSubTitleText("");
            flashMessage.hideRetryButton();
            flashMessage.show();
        } else {
            flashMessage.hide(true);
        }

        // Update adapter with new filtered data
        scheduleAdapter.items = visibleItems;
        scheduleAdapter.notifyDataSetChanged();
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the stored page plus one; for example, a state at page 2 gives 3.
     */
    public final int getNextPageNumber() {
        QueryState state = getPageState(pageKey);
        if (state != null) {
            return state.page + 1;
        } else {
            return INITIAL_PAGE + 1;
        }
    }

    /**
     * New states start at page 0 with an empty date map and hasMore false, so loadSessions will
     * send for them.
     */
    public final QueryState getOrCreatePageState(int page) {
        QueryState state = getPageState(page);
        if (state != null) {
            return state;
        }

        state = new QueryState();
        state.hasMore = false;
        state.page = 0;
        state.loading = false;
        state.count = 0;
        state.params = new HashMap<Date, ArrayList<LegendScheduleItem>>();
        pageStates.put(page, state);
        return state;
    }

    /**
     * Returns null for a page key that has no state yet.
     */
    public final QueryState getPageState(int page) {
        QueryState state = pageStates.get(page);
        if (state != null) {
            return state;
        } else {
            return null;
        }
    }

    /**
     * Sums the sizes of all date lists in the page's cache; it returns 0 when the page has no
     * state.
     */
    public final int countItems(int page) {
        int count = 0;

        QueryState state = getPageState(page);
        if (state != null) {
            for (ArrayList<LegendScheduleItem> itemArray : (java.util.Collection<ArrayList<LegendScheduleItem>>) state.params.values()) {
                count += itemArray.size();
            }
        }

        return count;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.legend_login_menu, menu);

        MenuItem searchMenuItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchMenuItem.getActionView();
        // LayoutTransition animates the search bar's children as they appear and disappear when
        // the search view expands.
        LinearLayout searchBar = searchView.findViewById(R.id.search_bar);
        searchBar.setLayoutTransition(new LayoutTransition());
        if (searchView != null) {
            searchView.setOnQueryTextListener(searchQueryListener);
            menu.findItem(R.id.search).setVisible(true);
        }


        int servColor = GSSessionManager.getInstance().getTextColor();
        int serviceFontColor = servColor;
        // Toolbar search
        SearchView.SearchAutoComplete searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(serviceFontColor);
        searchView.setQueryHint("Search Here");
        searchEditText.setHintTextColor(serviceFontColor);
        searchView.setBackgroundColor(GSSessionManager.getInstance().getBackgroundColor());

        ImageView searchIcon = searchView.findViewById(R.id.search_button);
        // SRC_IN replaces the icons' colour with the text colour while keeping their shape.
        searchIcon.setColorFilter(serviceFontColor, PorterDuff.Mode.SRC_IN);
        ImageView searchCloseIcon = searchView.findViewById(R.id.search_close_btn);
        searchCloseIcon.setColorFilter(serviceFontColor, PorterDuff.Mode.SRC_IN);


        searchView.setOnSearchClickListener(new ScheduleListClickListener(this, 1));

        // RefreshListener, also the swipe-to-refresh listener, handles closing the search view.
        searchView.setOnCloseListener(new RefreshListener(this));


        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen and the login item opens login; both are still passed on to the
        // base class.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.login) {
            openLogin();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem search = menu.findItem(R.id.search);
        // Visibility follows hasMore, which filterItems sets from the cached count;
        // invalidateOptionsMenu in loginWithUser makes this run again.
        if (hasMore) {
            search.setVisible(true);
        } else {
            search.setVisible(false);
        }
        updateLoginMenu(menu);
        super.onPrepareOptionsMenu(menu);
        return true;
    }


    /**
     * Sends only when the current page's hasMore is false. setLoading(true) below sets it to true,
     * so later calls send nothing until setLoading(false) or a state reset clears it again.
     */
    public final void loadSessions(int page) {
        QueryState pageState = getOrCreatePageState(pageKey);
        if (!pageState.hasMore) {


            // Show the error message once more than 5 attempts were made
            if (errorCount > 5) {
                flashMessage.setTitleText(getString(R.string.legend_class_list_unknown_error_title));
                flashMessage.setSubTitleText(getString(R.string.legend_class_list_unknown_error_message));
                flashMessage.hideRetryButton();
                flashMessage.show();
                // The count restarts, so the next call may send requests again.
                errorCount = 0;
                return;
            } else {
                errorCount++;
            }

            LegendModule classesModule = ((LegendModule) getModule());
            String baseUrl = AppSession.getInstance().getApiBaseUrl();
            ResponseHandler mFeedsCallback = sessionsCallback;



            LegendSessionsRequest request = new LegendSessionsRequest(null, mFeedsCallback);
            request.parameters = new ArrayList<>();
            request.retryCount = 0;
            request.url = q2_2.C(baseUrl, "/sessions");
            request.body = null;
            request.method = 1;
            request.requestId = 8003;
            // The requested page number goes in first and the page key it was requested for goes
            // in second.
            IntPair payload = new IntPair();
            payload.second = pageKey;
            payload.first = page;
            request.payload = payload;


            // Every filter key, including untilMidnightInDays, is copied as a parameter. The date
            // range and paging parameters are added only when filters exist and parse.
            if (classesModule.getFilters() != null) {
                try {
                    String json = classesModule.getFilters();
                    JSONObject filterJson = new JSONObject(json);

                    Iterator<String> keys = filterJson.keys();

                    while (keys.hasNext()) {
                        String key = keys.next();
                        try {
                            Object value = filterJson.get(key);
                            request.addParam(value, key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // In the strip layout, pageKey is both the start and the end offset, so one
                    // day is requested. For example, pageKey 3 asks from londonDate(3) to the end
                    // of the day three days ahead. In the list layout, the range runs from today
                    // to untilMidnightInDays days ahead, or to today if the key is missing.
                    int dateInt = pageKey;
                    if (layoutType == 1) {
                        dateInt = 0;
                    }

                    int daysUntil = dateInt;
                    try {
                        if (layoutType == 1) {
                            daysUntil = filterJson.getInt("untilMidnightInDays");
                        }
                    } catch (JSONException jsonException) {
                        // do nothing
                    }

                    request.addQuery("dateFrom", DateHelper.londonDate(dateInt));

                    // End of the requested day in London time
                    DateTimeZone dateTimeZone = DateTimeZone.forID("Europe/London");
                    // The current time in London, moved forward by daysUntil days when that is not
                    // zero.
                    DateTime dateTime = new DateTime(dateTimeZone);
                    if (daysUntil != 0) {
                        dateTime = dateTime.plusDays(daysUntil);
                    }
                    // withMaximumValue on millisOfDay gives 23:59:59.999 on that day. It is
                    // printed in ISO form with the London offset, which is +00:00 in winter and
                    // +01:00 in summer.
                    DateTime endOfDay = dateTime.millisOfDay().withMaximumValue();
                    final String endDate = org.joda.time.format.ISODateTimeFormat.dateTime().print(endOfDay);
                    request.addQuery("dateEnd", endDate);

                    request.addIntParam(pageSize, "pageSize");
                    request.addIntParam(page, "pageNo");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The provider id is set after the parameters and sent with the request.
            request.providerId = getModule().getProviderIdAsString();

            // Closes the gate before the request is sent, so repeated calls in the meantime send
            // nothing.
            this.setLoading(true);

            request.send();
            if (recyclerBinding != null) {
                // Shows the footer spinner, if the binding has been made.
                recyclerBinding.setLoading(true);
            }
        }
    }

    public final void setLoading(boolean loading) {
        QueryState pageState = getOrCreatePageState(pageKey);
        pageState.hasMore = loading;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These request codes (and the class details', which the rows open) refresh the login
        // state. A reload happens only when FlagHolder asks for one.
        if (requestCode == 23 ||
                requestCode == 32 || requestCode == LegendActivityScheduleDetails.REQUEST_CODE) {
            // Runs for these codes whether or not FlagHolder asks for a reload.
            refreshLoginState();

            FlagHolder flagHolder = FlagHolder.INSTANCE;
            if (flagHolder.flagA) {
                refreshLayout.setRefreshing(true);
                recyclerBinding.setLoading(false);
                QueryState pageState = getPageState(pageKey);
                // Clearing hasMore reopens the gate in loadSessions. The reload uses the page
                // number stored in the state, not the next one.
                setLoading(false);

                loadSessions(pageState.page);
            }
        }
    }

    public final void setupMonthAdapter() {

        // The strip scrolls horizontally, and its items are daySections itself, so it shows
        // exactly the days built in onCreate.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        monthScrollView.setLayoutManager(layoutManager);
        monthAdapter = new MultiViewAdapter(1);
        monthAdapter.items = daySections;

        // The selected day is pageKey, which makes the page key double as the day's index in the
        // strip.
        monthAdapter.selectedPosition = pageKey;
        monthAdapter.host = this;
        monthScrollView.setAdapter(monthAdapter);

        final StickyHeaderDecoration monthDecoration = new StickyHeaderDecoration(monthAdapter);

        monthScrollView.addItemDecoration(monthDecoration);

        // Load initial sessions if no cached data
        QueryState pageState = getPageState(pageKey);
        // Requests the next page when there is no state or the cache is empty; otherwise redraws
        // from the cache without a request.
        if (pageState == null || pageState.params.size() <= 0) {
            loadSessions(getNextPageNumber());
        } else {
            // Use cached data if available
            filterItems();
        }
    }
}
