/*
 * Lists an activity schedule as expandable groups, grouped either by site or by type, with a
 * search box, a side drawer and tabs that switch the grouping. loadActivities sends the
 * activity-list request with refreshListener as its callback. rebuildSections turns scheduleItems
 * into sorted section headers and per-section item lists and hands them to the adapter. The
 * sections and itemsBySection collections are the same objects the adapter receives in onCreate,
 * so rebuildSections refills them in place. searchText, activeFilter and groupingMode steer each
 * rebuild, and scheduleItems and locations must both be set before a rebuild has any effect.
 */
package com.albelix.legend;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.compose.runtime.q2_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.callback.ChildClickListener;
import app.api.callback.DrawerNavListener;
import app.api.callback.EmptyScrollListener;
import app.api.callback.LegendActivityListCallbacks;
import app.api.callback.SectionTabSelectedListener;
import app.dispatch.LottieCacheHolder;
import app.feed.ActionRunnable;
import app.legend.ui.LegendSectionAdapter;
import app.legend.ui.SectionFilter;
import app.session.AppSession;

import navigation.DrawerItemClickListener;

import com.google.android.material.tabs.TabLayout;
import com.albelix.bettergll.R;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.legend.modal.LegendActivitySection;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DateHelper;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.FlashMessage;

import api.ApiRequest;
import api.ApiRequestData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LegendActivityListActivity extends LegendScheduleBaseActivity {
    /**
     * Orders items by title ignoring case, with null titles last; for example "apple", null,
     * "Banana" sorts to "apple", "Banana", null.
     */
    public static final java.util.Comparator<LegendScheduleItem> itemComparator = java.util.Comparator.comparing(LegendScheduleItem::getTitle, java.util.Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER));
    /**
     * Static, so it is shared across instances; onCreate assigns it and onDestroy clears it.
     */
    public static android.support.v4.media.session.i_2 mediaSession = null;
    public static final java.util.Comparator<LegendActivitySection> sectionComparator = java.util.Comparator.comparing(LegendActivitySection::getName, java.util.Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER));
    public ExpandableListView expandableList;
    public DrawerLayout drawerLayout;
    public FlashMessage flashMessage;
    public ListView drawerList;
    public TabLayout sectionTabs;
    public SwipeRefreshLayout swipeRefresh;
    public LegendSectionAdapter adapter = null;
    public SearchView searchView = null;
    public SectionFilter activeFilter = null;
    public final ArrayList<LegendActivitySection> sections = new ArrayList<>();
    /**
     * Keyed by section id; each list holds the items of the section with that id.
     */
    public final HashMap<String, List<LegendScheduleItem>> itemsBySection = new HashMap<>();
    /**
     * 1 groups items by site in rebuildSections; any other value groups them by type.
     */
    public int groupingMode = 1;
    /**
     * Null or empty means no title filter.
     */
    public String searchText = null;
    /**
     * Copied into the adapter on the next rebuild and then reset to false, so it applies to one
     * rebuild only.
     */
    public boolean needsRefresh = false;
    /**
     * Must be non-null for rebuildSections to run; more than one entry makes the location filter
     * menu item visible.
     */
    public ArrayList locations = null;
    public ArrayList<LegendScheduleItem> scheduleItems = null;
    public final LegendActivityListCallbacks refreshListener = new LegendActivityListCallbacks(this);
    public final LottieCacheHolder queryTextListener = new LottieCacheHolder(this, 12);

    public static void rebuildSections(LegendActivityListActivity legendActivityListActivity) {
        ArrayList<LegendActivitySection> arrayList = legendActivityListActivity.sections;
        HashMap<String, List<LegendScheduleItem>> hashMap = legendActivityListActivity.itemsBySection;
        // Unless both the items and the locations are loaded, the method returns without touching
        // the existing sections.
        if (legendActivityListActivity.scheduleItems != null && legendActivityListActivity.locations != null) {
            arrayList.clear();
            hashMap.clear();
            Iterator<LegendScheduleItem> it = legendActivityListActivity.scheduleItems.iterator();
            while (it.hasNext()) {
                LegendScheduleItem next = it.next();
                String string = legendActivityListActivity.searchText;
                // Pattern.quote makes the search text literal inside a case-insensitive contains
                // match, so searching "a.b" matches the title "XA.BY" but not "axb".
                if (string != null && string.length() > 0 && !next.getTitle().matches("(?i:.*" + Pattern.quote(legendActivityListActivity.searchText) + ".*)")) {
                    continue;
                } else {
                    SectionFilter sectionFilter = legendActivityListActivity.activeFilter;
                    // An item is kept when the active filter's section is showable, or else when
                    // the item's own site is showable; with no filter, only the site's flag
                    // counts.
                    if ((sectionFilter != null && sectionFilter.getSection().canShow) || next.getSite().canShow) {
                        LegendActivitySection site;
                        if (legendActivityListActivity.groupingMode == 1) {
                            site = next.getSite();
                        } else {
                            site = next.getType();
                        }
                        // Only reached when at least one item passes the filters, so an empty
                        // result leaves the adapter's previous grouping mode in place.
                        legendActivityListActivity.adapter.groupingMode = legendActivityListActivity.groupingMode;
                        List<LegendScheduleItem> list = hashMap.get(site.getId());
                        // The first item with a new section id adds that section object to the
                        // header list; later items with the same id only join its list, so
                        // sections are unique by id.
                        if (list == null) {
                            list = new ArrayList<>();
                            hashMap.put(site.getId(), list);
                            arrayList.add(site);
                        }
                        list.add(next);
                    }
                }
            }
            // Sections are sorted by name and each section's items by title, both using the same
            // null-last, case-insensitive order.
            Collections.sort(arrayList, sectionComparator);
            for (LegendActivitySection legendActivitySection : arrayList) {
                Collections.sort(hashMap.get(legendActivitySection.getId()), itemComparator);
            }
            LegendSectionAdapter legendSectionAdapter = legendActivityListActivity.adapter;
            boolean refresh = legendActivityListActivity.needsRefresh;
            // The adapter receives the activity's own list and map, and groupCount is set to match
            // before notifyDataSetChanged redraws the groups.
            legendSectionAdapter.sections = arrayList;
            legendSectionAdapter.itemsBySection = hashMap;
            legendSectionAdapter.needsRefresh = refresh;
            legendSectionAdapter.groupCount = arrayList.size();
            legendSectionAdapter.notifyDataSetChanged();
            legendActivityListActivity.needsRefresh = false;
            // An empty map means nothing passed the search and visibility filters, so the flash
            // message subtitle is set to the gs_no_activity_found_summary string.
            if (hashMap.size() == 0) {
                legendActivityListActivity.flashMessage.setSubTitleText(legendActivityListActivity.getString(R.string.gs_no_activity_found_summary));
            }
        }
    }

    public static void loadActivities(LegendActivityListActivity aActivity) {
        // Clears the section filter, so any rebuild after this call, until a filter is set again,
        // checks only each item's site flag.
        aActivity.activeFilter = null;
        String baseUrl = AppSession.getInstance().getApiBaseUrl();
        // refreshListener is the callback passed to the request; the site, type and item lists
        // start empty.
        ApiRequestData request = new ApiRequestData(null, aActivity.refreshListener);
        request.siteList = new ArrayList();
        request.typeList = new ArrayList();
        request.itemList = new ArrayList();
        request.url = q2_2.C(baseUrl, "/facility-uses/activitylist");
        request.requestTag = null;
        request.method = 0;
        request.authType = 8004;
        String providerIdAsString = ((LegendModule) aActivity.getModule()).getProviderIdAsString();
        request.providerId = providerIdAsString;
        // The filters come from the module as JSON text; if parsing fails, the stack trace is
        // printed and the request still executes without the module's filters.
        try {
            String filters = ((LegendModule) aActivity.getModule()).getFilters();
            request.filters = new JSONObject(filters);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.execute();
    }

    @Override
    public EventRecorder createAuthEvent(ApiRequestData requestData) {
        EventRecorder aAdditionalEvents = createEventRecorder();
        if (requestData != null) {
            aAdditionalEvents.putApiRequestAttribute(requestData.url, "url");
            aAdditionalEvents.putApiRequestAttribute(requestData.duration, "duration");
            aAdditionalEvents.putHeadAttribute(requestData.authType, "authType");
            // The expiry value is multiplied by 1000 because Date takes milliseconds, and the
            // result is then formatted as UTC.
            if (requestData.tokenExpiry != null) {
                aAdditionalEvents.putHeadAttribute(DateHelper.formatUtcSeconds(new Date(requestData.tokenExpiry.longValue() * 1000)), "tokenExpiry");
            }
            // With method 1, the body is logged as body and params is null; for any other method,
            // the same body value is logged as params instead.
            if (requestData.method == 1) {
                aAdditionalEvents.putApiRequestAttribute(requestData.body, "body");
                aAdditionalEvents.putApiRequestAttribute(null, "params");
            } else {
                aAdditionalEvents.putApiRequestAttribute(null, "body");
                aAdditionalEvents.putApiRequestAttribute(requestData.body, "params");
            }
        }
        return aAdditionalEvents;
    }

    @Override
    public com.albelix.module.Module getModule() {
        // Narrows the base module to LegendModule; the cast throws ClassCastException if the base
        // class holds any other module type.
        return (LegendModule) super.getModule();
    }

    public final LegendModule getLegendModule() {
        return (LegendModule) super.getModule();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already present while the base class's
        // onCreate runs.
        this.pendingRequest = AnalyticsEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_activity_activity_list);
        setTitle(((LegendModule) super.getModule()).getName());
        AppUtils.setStatusBarStyle(this, Boolean.TRUE);
        initToolbar();
        // Provisional grouping from a string comparison; the tab selection further down sets
        // groupingMode again and decides the final value.
        if (((LegendModule) super.getModule()) != null && ((LegendModule) super.getModule()).getDefaultGrouping() != null && ((LegendModule) super.getModule()).getDefaultGrouping().equals("SITES")) {
            this.groupingMode = 1;
        } else {
            this.groupingMode = 0;
        }
        this.expandableList = (ExpandableListView) findViewById(R.id.list);
        this.expandableList.setOnChildClickListener(new ChildClickListener(this, 0));
        this.flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        this.drawerList = (ListView) findViewById(R.id.left_drawer);
        DrawerNavListener drawerNavListener = new DrawerNavListener(this, this, this.drawerLayout, 0);
        this.drawerLayout.setDrawerListener(drawerNavListener);
        this.drawerList.setOnItemClickListener(new DrawerItemClickListener(this, 1));
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        this.swipeRefresh.setOnRefreshListener(new LegendActivityListCallbacks(this));
        styleSwipeRefresh(this.swipeRefresh);
        LegendSectionAdapter sectionAdapter = new LegendSectionAdapter(0);
        sectionAdapter.groupingMode = 0;
        sectionAdapter.activity = this;
        sectionAdapter.sections = this.sections;
        sectionAdapter.itemsBySection = this.itemsBySection;
        this.adapter = sectionAdapter;
        // A null group indicator removes the default expand and collapse arrow from group rows.
        this.expandableList.setGroupIndicator(null);
        this.expandableList.setAdapter(this.adapter);
        this.expandableList.setOnScrollListener(new EmptyScrollListener());
        this.sectionTabs = (TabLayout) findViewById(R.id.section_types);
        this.sectionTabs.setBackgroundColor(GSSessionManager.getInstance().getPrimaryColor());
        this.sectionTabs.setTabTextColors(GSSessionManager.getInstance().getPrimaryTextColor(), GSSessionManager.getInstance().getPrimaryTextColor());
        this.sectionTabs.setSelectedTabIndicatorColor(GSSessionManager.getInstance().getPrimaryTextColor());
        this.sectionTabs.addOnTabSelectedListener(new SectionTabSelectedListener(this, 0));
        Object defaultGrouping = GSActivityModule.Grouping.SITES;
        if (((LegendModule) super.getModule()) != null && ((LegendModule) super.getModule()).getDefaultGrouping() != null) {
            defaultGrouping = ((LegendModule) super.getModule()).getDefaultGrouping();
        }
        // A missing module or grouping leaves SITES in place, which selects tab 0 and groups by
        // site; any other value selects tab 1 and groups by type.
        if (defaultGrouping == GSActivityModule.Grouping.SITES) {
            this.sectionTabs.getTabAt(0).select();
            this.groupingMode = 1;
        } else {
            this.sectionTabs.getTabAt(1).select();
            this.groupingMode = 0;
        }
        // Queued on the swipe layout's message queue, so it runs after onCreate returns rather
        // than during it.
        this.swipeRefresh.post(new ActionRunnable(this, 9));
        mediaSession = new android.support.v4.media.session.i_2(this, 2);
    }

    @Override
    public void onDestroy() {
        mediaSession = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setTitle(getString(R.string.gs_tab_discover));
        // Clearing first stops repeated calls from stacking duplicate items in the menu.
        menu.clear();
        getMenuInflater().inflate(R.menu.activity, menu);
        MenuItem item = menu.findItem(R.id.search);
        this.searchView = (SearchView) item.getActionView();
        SearchView searchView = this.searchView;
        if (searchView != null) {
            searchView.setOnQueryTextListener(this.queryTextListener);
        }
        // The query text, the hint, and the search and close icons all take the primary text
        // color, the same color the section tabs use for their text.
        int color = GSSessionManager.getInstance().getPrimaryTextColor();
        SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.searchView.findViewById(R.id.search_src_text);
        ((TextView) searchAutoComplete).setHintTextColor(color);
        ((TextView) searchAutoComplete).setTextColor(color);
        ((ImageView) this.searchView.findViewById(R.id.search_button)).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        ((ImageView) this.searchView.findViewById(R.id.search_close_btn)).setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        if (aItem.getItemId() == R.id.location_filter) {
            // Before items are loaded, the tap is consumed without opening the drawer or calling
            // the base handler.
            if (this.scheduleItems == null) {
                return true;
            }
            DrawerLayout drawerLayout = this.drawerLayout;
            // 5 is Gravity.RIGHT, so this toggles the drawer on the right edge; the tap still goes
            // on to the base handler afterwards.
            if (drawerLayout.isDrawerOpen(5)) {
                this.drawerLayout.closeDrawer(5);
            } else {
                this.drawerLayout.openDrawer(5);
            }
        }
        return super.onOptionsItemSelected(aItem);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu aMenu) {
        updateMenuItems(aMenu);
        // The location filter is shown only once items are loaded and there are at least two
        // locations; with a single location it stays hidden.
        if (this.scheduleItems != null && this.locations.size() > 1) {
            aMenu.findItem(R.id.location_filter).setVisible(true);
            return true;
        }
        aMenu.findItem(R.id.location_filter).setVisible(false);
        return true;
    }
}
