/*
 * Shows the activities of a GSActivityModule as an expandable list whose sections are sites
 * (grouping 1) or activity types (grouping 0), with a text search, a right-hand site drawer and a
 * linked member toggle. onCreateView wires the views and then either loads the list through
 * loadActivities or, when the module names exactly one activity, opens that activity's details
 * instead. loadActivities sends one ActivityListRequest at a time to fetchCallback, which passes
 * the answer to the UI thread. rebuildGroups then filters items by search text and site selection,
 * buckets them into groups and itemsByGroup, sorts both and pushes them into the shared adapter.
 */
package app.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.media.session.i_2;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.compose.runtime.q2_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.albelix.courses.ListScrollListener;
import com.albelix.gsActivity.entity.ActivityGroup;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.ActivityScheduleItem;
import com.albelix.gsClass.modal.FenteLorItem;
import com.albelix.gsClass.modal.GSSessionManager;
import com.albelix.module.GSActivityModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import app.api.callback.ChildClickListener;
import app.api.callback.DrawerNavListener;
import app.api.callback.SectionTabSelectedListener;
import app.booking.ProviderBookingFragment;
import app.callbacks.CallbackDispatcher;
import app.fentelor.DismissCallback;
import app.legend.ui.LegendSectionAdapter;
import app.legend.ui.SectionFilter;
import app.lists.ItemClickDispatcher;
import app.login.ui.ClickDispatcher;
import parcel.ParcelHelper;
import app.requests.ActivityListRequest;
import app.session.AppSession;
import app.sso.TaskRunnable;

/**
 * Lists the activities grouped by site or type, with a search, a site filter drawer and
 * a linked member toggle.
 */
public class ActivityListFragment extends ProviderBookingFragment implements DismissCallback {

    /**
     * loadActivities sets this to null for every new request, and rebuildGroups includes every
     * item when the filter's selection is selected.
     */
    public SectionFilter siteFilter;
    /**
     * Static, so one value is shared by every instance: the latest onCreateView sets it and any
     * onDestroy clears it.
     */
    public static i_2 mediaSession;
    /** The expandable adapter grouping the activities. */
    public LegendSectionAdapter adapter;

    public FlashMessage flashMessage;
    public GSGlobalInfo globalInfo;
    public ExpandableListView expandableList;

    /**
     * While true, loadActivities sends nothing, so a second refresh during a request does not
     * start another one; onCreate resets it to false.
     */
    public boolean loading;

    /** Sections for activities, by site or activity type. */
    public final ArrayList groups = new ArrayList<>();

    /** Activities by group id. */
    public final HashMap itemsByGroup = new HashMap<>();

    public SwipeRefreshLayout swipeRefresh;
    /** Grouping of the activities: 1 by site, 0 by type. */
    public int grouping = 1;

    public DrawerLayout drawerLayout;

    /** The drawer list for selecting the sites. */
    public ListView drawerList;
    /**
     * Null or empty means no text filter in rebuildGroups.
     */
    public String searchQuery = null;
    public ExtendedFloatingActionButton toggleFab;
    public TabLayout sectionTabs;
    public SearchView searchView;
    /**
     * Copied into adapter.refreshPending on each rebuildGroups; FlashRetryListener clears it when
     * the search view closes.
     */
    public boolean pendingRefresh = false;

    /** The locations; the filter menu shows when there is more than one. */
    public ArrayList locations = null;
    /** The loaded schedule items. */
    public ArrayList items = null;

    /**
     * One callback instance is reused for every request that loadActivities sends.
     */
    public final ActivityFetchCallback fetchCallback = new ActivityFetchCallback(this);
    public final CallbackDispatcher searchListener =
            new CallbackDispatcher(this, 2);

    /**
     * Orders groups by name, case-insensitively, with null names last; for example "gym", null and
     * "Aqua" sort as "Aqua", "gym", null. It is used whether the groups are sites or types.
     */
    public static final java.util.Comparator<Object> siteComparator =
            java.util.Comparator.comparing(group -> ((ActivityGroup) group).name, java.util.Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER));

    /**
     * Orders the items inside a group by title, case-insensitively, with null titles last.
     */
    public static final java.util.Comparator<Object> itemComparator =
            java.util.Comparator.comparing(item -> ((FenteLorItem) item).getTitle(), java.util.Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER));

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean phantom = item.getItemId() == com.albelix.bettergll.R.id.location_filter;
        if (phantom) {
            // Before the list has loaded, the tap is consumed (returns true) without touching the
            // drawer.
            if (items == null) {
                return true;
            }
            // 5 is the right-hand drawer gravity
            // With no drawer at gravity 5, isDrawerOpen is false and openDrawer(5) runs.
            if (this.drawerLayout.isDrawerOpen(5)) {
                this.drawerLayout.closeDrawer(5);
                return false;
            }
            this.drawerLayout.openDrawer(5);
        }
        // Other items, and the filter after it opens or closes the drawer, return false.
        return false;
    }

    /**
     * Shows the location filter when there is more than one location.
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // The filter item is shown only once items have loaded and there are at least two
        // locations; with one location there is nothing to choose.
        if (items != null && locations.size() > 1) {
            menu.findItem(com.albelix.bettergll.R.id.location_filter).setVisible(true);
        } else {
            menu.findItem(com.albelix.bettergll.R.id.location_filter).setVisible(false);
        }
    }

    /**
     * Refreshes the linked member toggle.
     */
    @Override
    public final void onStart() {
        super.onStart();
        updateToggleFab();
    }

    /**
     * Casts the base fragment's module; a module of another Module type throws ClassCastException,
     * while null passes through as null.
     */
    public final GSActivityModule requireModule() {
        return (GSActivityModule) super.getModule();
    }

    @Override
    public final Module getModule() {
        // Returns the same cast module, so callers of getModule also receive the GSActivityModule.
        return (GSActivityModule) super.getModule();
    }

    @Override
    public final void onSelectionDismissed(boolean dismissed) {
        // The label and colour change only when the selection was dismissed and a member is
        // selected; otherwise the toggle keeps its current look.
        if (dismissed && findSelectedMember() != null) {
            ActivityScheduleItem item = findSelectedMember();
            String fullName = AppUtils.formatName(item.getName());
            toggleFab.setText(fullName);
            toggleFab.setBackgroundColor(AppUtils.colorFor(item.id));
        }
    }

    @Override
    public final void onTokenExpired() {
        // The toggle is re-evaluated because login state decides whether it shows at all.
        updateToggleFab();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loading = false;

        // A missing module or missing default grouping gives 0 here, but onCreateView treats the
        // same case as SITES and sets 1, which wins once the view is built.
        this.grouping =
                (requireModule() != null && requireModule().getDefaultGrouping() != null &&
                        requireModule().getDefaultGrouping() == GSActivityModule.Grouping.SITES) ? 1 : 0;
    }

    /**
     * True only for EXPAND_ALL; a missing module or a null expand mode gives false.
     */
    public final boolean isExpandMode() {
        return (requireModule() != null && requireModule().getExpandMode() != null &&
                requireModule().getExpandMode() == GSActivityModule.ExpandMode.EXPAND_ALL);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.albelix.bettergll.R.layout.gs_activity_activity_list, container, false);
        this.expandableList = (ExpandableListView) view.findViewById(com.albelix.bettergll.R.id.list);
        expandableList.setOnChildClickListener(new ChildClickListener(this, 1));
        this.flashMessage = (FlashMessage) view.findViewById(com.albelix.bettergll.R.id.flash_message);
        this.toggleFab =
                (ExtendedFloatingActionButton) view.findViewById(com.albelix.bettergll.R.id.floating_action_button_toggle);
        toggleFab.setOnClickListener(new ClickDispatcher(this, 5));
        this.drawerLayout = (DrawerLayout) view.findViewById(com.albelix.bettergll.R.id.drawer_layout);
        this.drawerList = (ListView) view.findViewById(com.albelix.bettergll.R.id.left_drawer);
        FragmentActivity act = getActivity();
        DrawerLayout dl = this.drawerLayout;

        final DrawerNavListener dd = new DrawerNavListener(this, act, dl, 1);

        this.drawerLayout.setDrawerListener(dd);
        drawerList.setOnItemClickListener(new ItemClickDispatcher(this, 4));

        setHasOptionsMenu(true);
        this.swipeRefresh =
                (SwipeRefreshLayout) view.findViewById(com.albelix.bettergll.R.id.swipe_container);
        // The refresh listener is a second ActivityFetchCallback, not fetchCallback; both lead to
        // loadActivities.
        this.swipeRefresh.setOnRefreshListener(new ActivityFetchCallback(this));
        setRefreshColors(swipeRefresh);
        FragmentActivity adapterActivity = getActivity();
        this.adapter = new LegendSectionAdapter(1);
        // The adapter receives the fragment's own groups and itemsByGroup objects; its grouping
        // starts at 0 and rebuildGroups copies the fragment's grouping into it.
        adapter.grouping = 0;
        adapter.activity = adapterActivity;
        adapter.groups = groups;
        adapter.children = itemsByGroup;
        expandableList.setGroupIndicator(null);
        expandableList.setAdapter(adapter);
        expandableList.setOnScrollListener(new ListScrollListener(this, 1));

        TabLayout sections = (TabLayout) view.findViewById(com.albelix.bettergll.R.id.section_types);
        this.sectionTabs = sections;
        sections.setBackgroundColor(GSSessionManager.getColors().getBackgroundColor());
        this.sectionTabs.setTabTextColors(GSSessionManager.getColors().getForegroundColor(),
                GSSessionManager.getColors().getForegroundColor());
        this.sectionTabs.setSelectedTabIndicatorColor(GSSessionManager.getColors().getForegroundColor());
        this.sectionTabs.addOnTabSelectedListener(new SectionTabSelectedListener(this, 5));
        GSActivityModule.Grouping defaultGrouping = ((requireModule() == null) ||
                (requireModule().getDefaultGrouping() == null)) ?
                GSActivityModule.Grouping.SITES :
                requireModule().getDefaultGrouping();

        // Tab 0 stands for sites and tab 1 for types, and the selected tab and grouping value are
        // kept in step here.
        if (defaultGrouping == GSActivityModule.Grouping.SITES) {
            sectionTabs.getTabAt(0).select();
            grouping = 1;
        } else {
            sectionTabs.getTabAt(1).select();
            grouping = 0;
        }
        // The runnable is queued on the refresh layout, so it runs after this method has returned
        // and the view is in place.
        this.swipeRefresh.post(new TaskRunnable(this, 19));
        final int sourceType = ((BaseActivity) getActivity()).getSourceInfo().getSourceType();
        // Skips the list when the module holds exactly one activity and the host's source type is
        // not 2; for example an activityList of one id with source type 1 opens the details
        // screen, while source type 2 still loads the list.
        final boolean isSingle =
                requireModule() != null && requireModule().activityList.size() == 1 &&
                        sourceType != 2;

        if (isSingle) {

            // finish() only asks for the host to close, so getActivity() still returns it for the
            // intent and startActivity that follow.
            this.getActivity().finish();
            FragmentActivity ctx = getActivity();
            Intent intent = new Intent(ctx, GSActivityScheduleDetails.class);
            intent.putExtra("gs_single_activity", true);
            intent.putExtra("detail_view_article_id", requireModule().activityList.get(0));
            intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(Module.class, requireModule()));
            // Uses the same detail type value that runAutoAction passes.
            intent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 333);
            getActivity().startActivity(intent);
        } else {
            loadActivities();
        }
        // Set in both branches, including the one that finishes the host.
        mediaSession = new i_2(this, 7);
        return view;
    }

    /**
     * Fetches the activity list for the module's provider.
     */
    public final void loadActivities() {
        // Each request starts with empty item, site and type lists and asks for the global info
        // too; loading is set after send so later calls are ignored until it is cleared.
        if (!this.loading) {
            // Clearing the filter makes shouldMarkItems true, so every site of the new list starts
            // selected.
            this.siteFilter = null;
            ActivityListRequest async = new ActivityListRequest(this.fetchCallback);
            GSActivityModule module = requireModule();
            async.items = new ArrayList<>();
            async.sites = new ArrayList<>();
            async.types = new ArrayList<>();
            async.url =
                    q2_2.C(AppSession.getInstance().getBaseUrl(),
                            "/api/activity/list");
            async.module = module;
            async.requestType = 2;
            async.providerId = requireModule().getProviderIdAsString();
            async.addParam("globalInfo", "1");
            async.send();
            this.loading = true;
        }
    }

    /**
     * Shows the linked member toggle when linked member bookings are enabled.
     */
    public final void updateToggleFab() {
        // Nothing changes unless the user is logged in and the loaded global info enables linked
        // member bookings; globalInfo stays null until a response supplies it.
        if (GSSessionManager.getSession().isLoggedIn() && globalInfo != null &&
                globalInfo.isLinkedMemberBookingsEnabled()) {
            this.linkedMembers = this.getLinkedMembers();

            // The toggle shows only when at least one linked member exists.
            if (linkedMembers != null && linkedMembers.size() > 0) {
                toggleFab.setVisibility(View.VISIBLE);
            } else {
                toggleFab.setVisibility(View.GONE);
            }
            if (findSelectedMember() != null) {
                ActivityScheduleItem item = findSelectedMember();
                String fullName = AppUtils.formatName(item.getName());
                toggleFab.setText(fullName);
                toggleFab.setBackgroundColor(AppUtils.colorFor(item.id));
            }

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        // Clears the static references so they do not outlive this fragment.
        GSActivityScheduleList.current = null;
        mediaSession = null;
        super.onDestroy();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        setTitle(getString
                (com.albelix.bettergll.R.string.gs_tab_discover));
        // Clearing first keeps repeated calls from stacking duplicate menu items.
        menu.clear();
        inflater.inflate(com.albelix.bettergll.R.menu.activity, menu);
        this.searchView = (SearchView) menu.findItem(com.albelix.bettergll.R.id.search).getActionView();
        if (this.searchView != null) {
            this.searchView.setOnQueryTextListener(this.searchListener);
        }
        // The query text and both icons use the foreground colour, and the hint uses the hint
        // colour.
        int colorOn =
                GSSessionManager.getColors().getForegroundColor();
        int colorOff =
                GSSessionManager.getColors().getHintColor();
        SearchView.SearchAutoComplete searchAutoComplete =
                (SearchView.SearchAutoComplete) this.searchView.findViewById(com.albelix.bettergll.R.id.search_src_text);

        searchAutoComplete.setTextColor(colorOn);
        searchAutoComplete.setHintTextColor(colorOff);
        ((ImageView) this.searchView.findViewById(com.albelix.bettergll.R.id.search_button)).setColorFilter(colorOn, PorterDuff.Mode.SRC_IN);
        ((ImageView) this.searchView.findViewById(com.albelix.bettergll.R.id.search_close_btn)).setColorFilter(colorOn, PorterDuff.Mode.SRC_IN);
        // Closing the search clears pendingRefresh through FlashRetryListener.
        this.searchView.setOnCloseListener(new FlashRetryListener(this));
        tintMenuIcons(menu);
    }

    /**
     * Static, working only through the given fragment. Nothing changes until both items and
     * locations are loaded; then groups and itemsByGroup are emptied and rebuilt from all items.
     */
    public static void rebuildGroups(final ActivityListFragment fragment) {
        final ArrayList groups = fragment.groups;
        final HashMap itemsByGroup = fragment.itemsByGroup;
        if (fragment.items == null || fragment.locations == null) {
            return;
        }
        groups.clear();
        itemsByGroup.clear();

        for (Object o : fragment.items) {
            final FenteLorItem item = (FenteLorItem) o;
            String searchQuery = fragment.searchQuery;
            if (searchQuery != null && searchQuery.length() > 0) {
                // Pattern.quote makes the query literal and (?i:) ignores case, so the title must
                // contain the text anywhere; for example "yo" matches "Power Yoga" and "a+b"
                // matches only a literal "a+b".
                String pattern = "(?i:.*" + Pattern.quote(fragment.searchQuery) + ".*)";
                if (!item.getTitle().matches(pattern)) {
                    continue;
                }
            }

            // && binds tighter than ||, so an item passes when the site filter's selection is
            // selected or when the item's own site is selected.
            if (fragment.siteFilter != null && fragment.siteFilter.getSelection().selected ||
                    item.getSite().selected) {
                // With grouping 1 the item's site is its section, otherwise its type; the group id
                // is the map key.
                ActivityGroup group = (fragment.grouping ==
                        1) ? item.getSite() : item.getType();
                fragment.adapter.grouping = fragment.grouping;
                List groupItems = (List) itemsByGroup.get(group.id);
                // The first item of a group creates its list and adds the group, so each id
                // appears once in groups.
                if (groupItems == null) {
                    groupItems = new ArrayList();
                    itemsByGroup.put(group.id, groupItems);
                    groups.add(group);
                }
                groupItems.add(item);
            }
        }
        // Sections are sorted by name, then each section's items by title.
        groups.sort(siteComparator);

        for (Object s : groups) {
            List groupItems =
                    (List) itemsByGroup.get(((ActivityGroup) s).id);
            if (groupItems != null) {
                groupItems.sort(itemComparator);
            }
        }
        LegendSectionAdapter adapter = fragment.adapter;
        final boolean b = fragment.pendingRefresh;
        adapter.groups = groups;
        adapter.children = itemsByGroup;
        adapter.refreshPending = b;
        // groupCount is set from the rebuilt list before the adapter is told to redraw.
        adapter.groupCount = groups.size();
        adapter.notifyDataSetChanged();
        // The no-activity text is set when no item passed the filters, which includes an empty
        // response.
        if (itemsByGroup.isEmpty()) {
            fragment.flashMessage.setSubTitleText(fragment.getString(com.albelix.bettergll.R.string.gs_no_activity_found_summary));
        }
    }

    /**
     * Creates the fragment for the given module.
     */
    public static ActivityListFragment newInstance(final GSActivityModule module) {
        final Bundle args = new Bundle();
        // The module travels wrapped in the arguments, with the home screen key set to 0.
        args.putParcelable("Module_PARCEL_KEY", ParcelHelper.wrap(GSActivityModule.class, module));
        args.putInt("ModelHomeScreen_PARCEL_KEY", 0);
        final ActivityListFragment fragment = new ActivityListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** True while the search view is open, so a list answer does not rebuild the menu under it. */
    public boolean optionsMenuLocked = false;
    /** Set once the auto-launch action ran, so a reload does not run it again. */
    public boolean autoActionDone = false;

    /** With no site filter chosen, every site of a new list starts selected (all items shown). */
    public boolean shouldMarkItems() {
        // loadActivities clears siteFilter, so this is true for every fresh response until a
        // filter is set again.
        return siteFilter == null;
    }

    /** Auto launch: opens the first listed activity's details, as a tap on its row does. */
    public void runAutoAction() {
        // Does nothing with no items or when the fragment has no host activity.
        if (items == null || items.isEmpty() || getActivity() == null) {
            return;
        }
        // This is the first item in load order, which need not be the first row shown, since
        // rebuildGroups sorts the items into groups.
        FenteLorItem first = (FenteLorItem) items.get(0);
        Intent intent = new Intent(getActivity(), GSActivityScheduleDetails.class);
        intent.putExtra("FenteLorItem.PARCEL_KEY", ParcelHelper.wrap(FenteLorItem.class, first));
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(Module.class, requireModule()));
        intent.putExtra("GSGlobalInfo.PARCEL_KEY", ParcelHelper.wrap(GSGlobalInfo.class, globalInfo));
        intent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 333);
        // Started from the host activity, so the result with request code 23 goes to the host's
        // onActivityResult.
        getActivity().startActivityForResult(intent, 23);
    }
}
