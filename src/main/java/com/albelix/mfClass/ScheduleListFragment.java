/*
 * Shows one page of a booking module's schedule in a RecyclerView and fills it through a
 * ScheduleListRequest, whose MFScheduleLoadCallback, along with MFScheduleLoadTask, feeds results
 * back into this fragment's public fields. refreshList hands the adapter either filteredItems
 * (search matches taken from scheduleItems) or the filter result kept in pendingGroups and
 * visibleGroups, depending on the filtered flag. Filtering runs from showFilterOptions, which
 * builds groups from classGroups for an MFScheduleFilterDialog, through applyCurrentFilter and
 * applyFilterResult, which store the selection and then either reload or redraw. Much state is
 * shared with the host MFActivityScheduleList, including scheduleGroups, hasMatchingItems,
 * filterActive and its filter bar and button. onStart must run before onResume so that lastDate is
 * set for the day-change check.
 */
package com.albelix.mfClass;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.compose.runtime.q2_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.bettergll.R;
import com.albelix.mfClass.model.FilterCriterion;
import com.albelix.mfClass.model.FilterType;
import com.albelix.mfClass.model.MFMetaItems;
import com.albelix.mfClass.model.MFScheduleFilter;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.mfClass.model.ScheduleGroup;
import com.albelix.module.MFBookingModule;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.DateHelper;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;
import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.ItemSpacingDecoration;
import com.albelix.gsClass.modal.GSSessionManager;

import app.account.AccountRequest;
import adapters.LegendAdapter;
import parcel.ParcelHelper;
import io.reactivex.disposables.CompositeDisposable;
import app.schedule.ScheduleListRequest;
import app.session.AppSession;
import app.sticky.StickyHeaderDecoration;
import unnamed.FileNameFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most methods cast getActivity() to MFActivityScheduleList, so the host must be that activity
 * type.
 */
public class ScheduleListFragment extends MFBaseFragment implements ScheduleFilterCallback {

    public RecyclerView recycleView;
    /**
     * Read from the LAYOUT_STYLE argument and changed by applyFilterResult to 2 for classes or 1
     * for services. Style 2 gets sticky headers in refreshList and is excluded from the cached
     * path in loadSchedules, and style 1 selects the calendar wording for the empty message.
     */
    public int layoutStyle;
    /**
     * Set in onAttach only when the context implements MFClassMarker; otherwise it stays null.
     */
    public MFClassMarker listener;
    public SwipeRefreshLayout swipeContainer;
    public LegendAdapter scheduleAdapter;
    /**
     * True while a filter result is shown. refreshList then uses pendingGroups or visibleGroups
     * instead of filteredItems, and updateFilterButton picks the filtered icon.
     */
    public Boolean filtered = false;
    /**
     * Set by onActivityResult before a filtered reload. It lets that refresh pass the early-return
     * guard in loadSchedules and suppresses the SCHEDULE_FILTER_APPLIED event in
     * applyFilterResult, which then clears it.
     */
    public Boolean filterApplied = false;
    public Boolean filterDialogShown = false;
    public MFMetaItems metaItems;
    public RelativeLayout clubreadyFilter;
    public ImageView filterPath;
    public ImageView clubreadyFilterImg;
    /**
     * When true, and the module is not a services module, loadSchedules leaves out the from/until
     * range. showFilterOptions, applyFilterResult and applyLayoutStyle clear it.
     */
    public Boolean serviceBookingLoaded=false;
    /**
     * Filter groups offered to the dialog and read by applyCurrentFilter for their selected items.
     * For service modules they are replaced by the host's scheduleGroups, and applyFilterResult
     * replaces them with the groups the dialog edited.
     */
    public ArrayList<ScheduleGroup> classGroups = new ArrayList<>();
    /**
     * The filter result. Whenever it is assigned, visibleGroups gets a separate copy of the same
     * list.
     */
    public ArrayList<MFScheduleItem> pendingGroups = new ArrayList<>();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final ArrayList<MFScheduleFilter> selectedGroups = new ArrayList<>();


    public ArrayList<MFScheduleItem> filteredGroups = new ArrayList<MFScheduleItem>();
   private final ArrayList<ScheduleGroup> pastClassGroups = new ArrayList<ScheduleGroup>();
    public ArrayList<MFScheduleItem> visibleGroups = new ArrayList<MFScheduleItem>();
    public MFScheduleFilterDialog filterDialog;
    private MFScheduleListPageListener pageListener;


    public Boolean loadingFlag = false;

    /**
     * Always false; initialLoad, fromEventType and emptyStateShown start from this value.
     */
    public final Boolean fromEventTypeDefault = false;
    public Boolean initialLoad = fromEventTypeDefault;

    /**
     * Page offset from the INDEX argument. In loadSchedules, 0 starts the request at the current
     * instant, and any other value goes through DateHelper.startOfDayOffset.
     */
    public Integer index = 0;
    public String eventTypeUrl;
    public Boolean fromEventType = fromEventTypeDefault;
    /**
     * Items from the CLASS_LIST argument. applySearchFilter and refreshFilteredSchedule filter
     * from this list, and applyFilterResult clears it when a filter matches nothing.
     */
    public ArrayList<MFScheduleItem> scheduleItems = new ArrayList<MFScheduleItem>();
    /**
     * Final, so it is cleared and refilled in place by applySearchFilter rather than replaced.
     */
    public final ArrayList<MFScheduleItem> filteredItems = new ArrayList<>();

    public String searchText;
    /**
     * Full item list behind the filter dialog, applyCurrentFilter and the cached checks in
     * loadSchedules; this class only reads it.
     */
    public ArrayList<MFScheduleItem> allItems = new ArrayList<MFScheduleItem>();

    private final ArrayList<MFScheduleItem> removedItems = new ArrayList<>();
    public Integer sourceTypeId;
    /**
     * Read by onResume to decide whether the first load is still due, and by refreshList, which
     * only shows the services empty message once it is true.
     */
    public boolean hasLoaded = false;
    public String lastDate = "";   // holds formatted date string of last load
    /**
     * Day-precision format compared in onResume. onStart sets its time zone, so two instants
     * either side of midnight in the module's zone format differently and trigger the reset.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");
    /**
     * Marks that a StickyHeaderDecoration has been added, so refreshList adds at most one.
     * applyFilterResult resets it when it removes that decoration.
     */
    public Boolean emptyStateShown = fromEventTypeDefault;
    public FlashMessage flashMessage;
    /**
     * Set only from the timezone argument and, when present, passed on to the adapter.
     */
    public String timezone = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = q2_2.f(container, R.layout.mf_schedule_list_fragment, container, false);
        return rootView;

    }

    @Override
    public final void onDestroy() {
        // Disposing before super.onDestroy ends every subscription held in disposables before the
        // fragment goes away.
        disposables.dispose();
        super.onDestroy();

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        recycleView = view.findViewById(R.id.recycle_view_schedule);
        swipeContainer = view.findViewById(R.id.swipe_container);
        clubreadyFilter = view.findViewById(R.id.clubready_filter);
        filterPath = view.findViewById(R.id.filter_path);
        clubreadyFilterImg = view.findViewById(R.id.clubready_filter_img);
        // Must follow the findViewById calls above, because updateFilterButton returns early while
        // any of its three views is null.
        updateFilterButton();
        clubreadyFilterImg.setOnClickListener(v -> showFilterOptions());

        // The same callback type that receives request results also handles pull-to-refresh.
        swipeContainer.setOnRefreshListener(new MFScheduleLoadCallback(this));
        recycleView.addItemDecoration(new ItemSpacingDecoration());

        flashMessage = view.findViewById(R.id.flash_message);
        scheduleAdapter = new LegendAdapter(this.getContext(), (MFBookingModule) this.getModule());
        scheduleAdapter.fromEventTypeDefault = this.fromEventTypeDefault;
        scheduleAdapter.fromEventType = fromEventType;
        // Requires non-null arguments; onCreate already depends on them.
        scheduleAdapter.favourites = getArguments().getBoolean("isShowFavourite");
        // The adapter's own timezone is overridden only when the timezone argument was given.
        if (timezone != null) {
            scheduleAdapter.timezone = timezone;
        }
        recycleView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recycleView.setAdapter(scheduleAdapter);


        // Trainer login
        Trainer trainer = Trainer.getFromLocalStore();

        // When a trainer is stored locally, an AccountRequest with its username and password is
        // sent each time the view is created. The accountId header is added only when the session
        // has one.
        if (trainer != null) {
            final String username = trainer.getUsername();
            final String password = trainer.getPassword();

            AccountRequest accountRequest = new AccountRequest(new api.RequestListener() {
            });
            accountRequest.identifier = password;
            accountRequest.addParam("username", username);
            accountRequest.addParam("password", password);
            String accountId = AppSession.getAccountId();
            if (accountId != null) {
                accountRequest.addHeader("accountId", accountId);
            }
            accountRequest.execute();

        }

        // Runs MFScheduleLoadTask with argument 1 on AsyncTask's background executor. The delayed
        // run in showFilterOptions passes 0 instead.
        AsyncTask.execute(new MFScheduleLoadTask(this, 1));

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        try {
            // If the context does not implement MFClassMarker, the cast throws ClassCastException,
            // which is caught and leaves listener unset.
            listener = (MFClassMarker) context;
        } catch (Exception e) {
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every argument is read here, so getArguments() must be non-null or this throws
        // NullPointerException.
        index = this.getArguments().getInt("INDEX");
        layoutStyle = this.getArguments().getInt("LAYOUT_STYLE");
        eventTypeUrl = this.getArguments().getString("EVENT_TYPE_URL");
        if (this.getArguments().getString("timezone") != null) {
            timezone = this.getArguments().getString("timezone");
        }

        // When CLASS_LIST is absent or unwraps to null, scheduleItems keeps its empty default
        // list.
        if (ParcelHelper.unwrap(this.getArguments().getParcelable("CLASS_LIST")) != null) {
            scheduleItems = (ArrayList<MFScheduleItem>) ParcelHelper.unwrap(this.getArguments().getParcelable("CLASS_LIST"));
        }


        fromEventType = this.getArguments().getBoolean("IS_FROM_EVENT_TYPE");


    }

    @Override
    public final void onStart() {
        super.onStart();

        MFBookingModule module = (MFBookingModule) this.getModule();
        // Falls back to the device's default zone when there is no module or the module has no
        // timezone.
        if (module != null && module.timezone != null) {
            dateFormat.setTimeZone(TimeZone.getTimeZone(module.timezone));
        } else {
            dateFormat.setTimeZone(TimeZone.getDefault());
        }
        // Captured on the first start only, so onResume compares against the first load rather
        // than the most recent start.
        if (lastDate == null || lastDate.isEmpty()) {
            lastDate = dateFormat.format(new Date());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        String currentDate = dateFormat.format(new Date());
        // Requires a non-empty lastDate, so a resume before onStart has set it can never count as
        // a day change.
        boolean dateChanged = lastDate != null && !lastDate.isEmpty() && !currentDate.equals(lastDate);
        // A host of any other type throws ClassCastException here.
        MFActivityScheduleList activityScheduleList = (MFActivityScheduleList) this.getActivity();
        if (dateChanged) {
            // Date has rolled over — full reset
            filtered = false;
            ((MFActivityScheduleList) this.getActivity()).filterActive = false;
            ((MFActivityScheduleList) this.getActivity()).currentPage = 0;
            // The host's filter flags and page are reset first. The activity then finishes and
            // restarts with its own intent, which rebuilds every page for the new day.
            Intent intent = getActivity().getIntent();
            getActivity().finish();
            startActivity(intent);

        } else if (!hasLoaded) {
            // Normal first load this session
            loadSchedules(false);
        } else if (activityScheduleList != null && activityScheduleList.hasMatchingItems) {
            // Reload while the host activity has selected filter items
            loadSchedules(false);
        }
        // Service bookings always reload the schedule
        MFBookingModule mfModule=(MFBookingModule) this.getModule();
        // This check runs after the branches above, so a services module can load twice on one
        // resume when hasLoaded is still false.
        if (mfModule!=null && mfModule.classType == MFBookingModule.ClassType.SERVICES){
           loadSchedules(false);
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Applies the currently stored search text against the full scheduleItems list,
     * independently of any other active filter. If no search text is present,
     * filteredItems is populated with all scheduleItems. Does nothing when
     * scheduleItems is empty.
     */
    public final void applySearchFilter() {
        // Returning early also leaves the flash message as it was.
        if (this.scheduleItems.size() == 0) return;

        filteredItems.clear();

        for (MFScheduleItem push : this.scheduleItems) {
            // A null or empty searchText lets every item through. Otherwise an item is kept only
            // when its getSearchIndex() matches the pattern built around searchText.
            if (searchText != null && searchText.length() > 0) {
                String regex = FileNameFactory.buildPattern("(?i:.*", searchText, ".*)");
                if (!push.getSearchIndex().matches(regex)) {
                    continue;
                }
            }
            filteredItems.add(push);
        }

        // The empty-state subtitle follows layoutStyle: 1 uses the calendar text, and any other
        // value uses the list text.
        if (filteredItems.size() == 0) {
            flashMessage.setTitleText(getString(R.string.mf_list_msg_title_empty));
            flashMessage.setSubTitleText(getString(layoutStyle == 1 ? R.string.mf_list_calendar_msg_empty : R.string.mf_list_msg_empty_list));
            flashMessage.hideRetryButton();
            flashMessage.show();
        } else {
            flashMessage.hide(true);
        }
    }

    /**
     * Recomputes the filter result from the host's selected scheduleGroups against scheduleItems
     * and stores it in pendingGroups and visibleGroups. It returns without changes when there is
     * no host activity.
     */
    public final void refreshFilteredSchedule() {
        ArrayList<FilterCriterion> criteria = new ArrayList<>();
        MFActivityScheduleList activityScheduleList = (MFActivityScheduleList) this.getActivity();
        if (activityScheduleList == null) {
            return;
        }
        // Collect every filter the user has selected, across all groups
        for (ScheduleGroup item : activityScheduleList.scheduleGroups) {
            for (MFScheduleFilter filter : item.items) {
                if (filter.isSelected()) {
                    // Each criterion is tagged with its group's type, which is the only thing
                    // compared below.
                    String type = item.type;
                    criteria.add(new FilterCriterion(filter, type));
                }
            }
        }

        ArrayList<MFScheduleItem> matched = new ArrayList<>();
        Boolean anyFilterApplied = false;
        // With no scheduleItems, this only checks whether classGroups has a selection. If it does,
        // filtered becomes true with an empty result.
        if (scheduleItems.isEmpty()) {
            for (ScheduleGroup grp : classGroups) {
                for (MFScheduleFilter item : grp.items) {
                    if (item.isSelected()) {
                        anyFilterApplied = true;
                        break;
                    }
                }
            }
        } else {
            for (MFScheduleItem item : scheduleItems) {
                // Only TRAINER criteria are compared, as equality between the criterion value and
                // the leader's name; criteria of other types neither set anyFilterApplied nor
                // match. Example: with trainers A and B selected, an item led by B is kept and one
                // led by C is dropped.
                for (FilterCriterion criterion : criteria) {
                    if (criterion.type.equals(FilterType.TRAINER)) {
                        anyFilterApplied = true;
                        if(item.getLeader() != null && criterion.value.equals(item.getLeader().getName())) {
                            matched.add(item);
                        }
                    }
                }
            }
        }
        // Without any trainer criterion, the full scheduleItems list is shown and filtered is
        // cleared before updateFilterButton redraws the icon.
        if (!anyFilterApplied) {
            matched = new ArrayList<>(scheduleItems);
            filtered = false;
        } else {
            filtered = true;
        }

        updateFilterButton();
        pendingGroups = new ArrayList<>(matched);
        visibleGroups = new ArrayList<>(matched);
    }
    /**
     * Follows one of three paths: return early on a guarded refresh, redraw from data already in
     * memory, or build and run a ScheduleListRequest whose response goes to
     * MFScheduleLoadCallback.
     */
    public final void loadSchedules(final Boolean refresh) {

        // If an external / global filter is active and this is a pull-to-refresh,
        // skip the reload and just stop the refresh indicator.
        if (refresh && filtered && !filterApplied && !allItems.isEmpty()) {
            swipeContainer.setRefreshing(false);
            return;
        }

        MFBookingModule module = (MFBookingModule) this.getModule();
        MFActivityScheduleList activityScheduleList = (MFActivityScheduleList) this.getActivity();
        // Default refresh call — serve cached data if available
        if (module != null && module.isServiceBooking) {
            // For service modules with items in memory, no request is sent, even on refresh.
            // classGroups takes the host's scheduleGroups when that list is non-empty, and the
            // list is redrawn from the recomputed filter.
            if (activityScheduleList != null && (allItems != null) && !allItems.isEmpty()) {
               if(!activityScheduleList.scheduleGroups.isEmpty()) {
                    this.classGroups=activityScheduleList.scheduleGroups;
               }
              refreshFilteredSchedule();
               refreshList();
               return;
            }
        }

        // Second in-memory path: an unfiltered page that is not in layout 2 and already has
        // scheduleItems reruns the search and redraws. Services modules whose host has selected
        // filters also recompute the filter first.
        if (!filtered && layoutStyle != 2 && !refresh && scheduleItems != null && scheduleItems.size() > 0) {
            applySearchFilter();
            if(activityScheduleList != null && activityScheduleList.hasMatchingItems) {
               if (module.classType == MFBookingModule.ClassType.SERVICES) {
                   this.classGroups = activityScheduleList.scheduleGroups;
                    refreshFilteredSchedule();
                }
            }
                refreshList();
            return;
        }


        // getView() is null before onCreateView returns or after the view is destroyed; in that
        // case the request still runs, just without a progress wheel.
        View rootView = getView();
        if (rootView != null) {
            showProgressWheel((ViewGroup) rootView);
        }

        JSONObject params = new JSONObject();

        ScheduleListRequest requestBuilder = new ScheduleListRequest(new MFScheduleLoadCallback(this));

        try {
            HashMap<String, Object> reqParams = new HashMap<String, Object>();


            // Module data
            JSONObject data = new JSONObject();

            if (this.getModule() != null) {

                MFBookingModule mfModule = (MFBookingModule) this.getModule();

                // This local shadows the timezone field. It holds the module's zone or null and is
                // what the DateHelper calls receive.
                String timezone = null;
                if (this.getModule() != null && mfModule != null && mfModule.timezone != null) { // adds timezone string
                    timezone = mfModule.timezone;
                }

                Date currentDate = new Date();

                // Both bounds are sent as UTC timestamps with a literal Z, whichever zone
                // DateHelper used to compute them.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

                 // The range is added for pages not in layout 2 unless serviceBookingLoaded is
                 // set, and always for services modules. params starts from the module's filters.
                 if ((layoutStyle != 2 && !serviceBookingLoaded) || (mfModule != null ? mfModule.classType : null) == MFBookingModule.ClassType.SERVICES) {
                     params = new JSONObject(((MFBookingModule) this.getModule()).getFilters());

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    int daysInAdvance = 0;


                    // Page 0 starts at the current instant; any other page starts at the value
                    // DateHelper.startOfDayOffset derives from index and the module zone. "until"
                    // is then DateHelper.endOfDay of whichever start was chosen.
                    if (index == 0) {
                        params.put("from", formatter.format(currentDate));
                    }
                    if (index != 0) {

                        currentDate = DateHelper.startOfDayOffset(currentDate, index, timezone);
                        params.put("from", formatter.format(currentDate));

                    }
                     index = index + daysInAdvance;

                    currentDate = DateHelper.endOfDay(timezone, currentDate);

                    params.put("until", formatter.format(currentDate));

                }
                // If the date branch did not run, params is still empty here, so it falls back to
                // the module's filters alone.
                if (params.length() == 0) {
                    params = new JSONObject(((MFBookingModule) this.getModule()).getFilters());
                    }
                data.put("filters", params);
                // The same params object serves as both the request body and the "filters" entry
                // inside data.
                requestBuilder.body = params;

                if (mfModule.getId() != null) {
                    data.put("moduleId", mfModule.getId());
                }

                requestBuilder.add("data", data);
                // The request carries this page's index so the response can be matched to this
                // page.
                requestBuilder.index = index;
            }

            if (fromEventType && eventTypeUrl != null) {
                // override the default schedule API url if we are loading event type schedule
                requestBuilder.url = eventTypeUrl;
                requestBuilder.fromEventType = fromEventType;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestBuilder.execute();

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // && binds before ||, so the check reads as (resultCode 24 with requestCode 23) or
        // resultCode 5 or resultCode 29; codes 5 and 29 reload whatever the request code.
        if (resultCode == 24 && requestCode == 23 || resultCode == 5 || resultCode == 29) {
            //reload the schedule list
            if(filtered){
                filterApplied = true;
                serviceBookingLoaded = true;
                loadSchedules(true);
            }else{
                ((MFActivityScheduleList) this.getContext()).reloadSchedules();
                loadSchedules(true);
            }

        }
    }

    /**
     * Builds a new ScheduleGroup for each entry in classGroups, with MFScheduleFilter items made
     * from the originals. It opens the filter dialog when at least one group has more than one
     * item, and shows an error alert otherwise.
     */
    public final void showFilterOptions() {
        serviceBookingLoaded = false;
        ArrayList<ScheduleGroup> filteredClassGroups = new ArrayList<ScheduleGroup>();
        if (this.getModule() != null) {
            MFBookingModule mfModule = (MFBookingModule) this.getModule();
            for (ScheduleGroup scheduleGroup : classGroups) {
                ScheduleGroup filterGroup = new ScheduleGroup();
                filterGroup.title = scheduleGroup.title;
                filterGroup.isOpen = false;
                filterGroup.filterType = FilterType.NONE;
                filterGroup.type = scheduleGroup.type;
                filterGroup.items = new ArrayList<>();
                filterGroup.title = scheduleGroup.title;
                filterGroup.style = scheduleGroup.style;
                filterGroup.limit = scheduleGroup.limit;
                // filterType is finally set from the group's type string, overriding NONE, and it
                // decides the label key read below.
                filterGroup.filterType = FilterType.fromString(filterGroup.type);

                for (MFScheduleFilter filter : scheduleGroup.items) {
                    MFScheduleFilter item = new MFScheduleFilter(filter, scheduleGroup);
                    filterGroup.items.add(item);
                }
                // A group starts expanded only when one of its items is already selected.
                filterGroup.isOpen = !filterGroup.items.isEmpty() && filterGroup.items.stream().filter(n -> n.isSelected() == true).findAny().isPresent();
                // Any exception, such as a missing label key or unparseable configuration, leaves
                // titleLabel untouched for that group, and the loop carries on.
                try {
                    JSONObject jsonObject = new JSONObject(mfModule.getFilterConfigurations());
                    switch (filterGroup.filterType) {
                        case EVENTTYPE:
                            filterGroup.titleLabel = jsonObject.getString("eventTypeLabel");
                            break;
                        case STATUS:
                            filterGroup.titleLabel = jsonObject.getString("statusLabel");
                            break;
                        case DURATION:
                            filterGroup.titleLabel = jsonObject.getString("durationLabel");
                            break;
                        case TRAINER:
                            filterGroup.titleLabel = jsonObject.getString("trainerLabel");
                            break;
                        default:
                            filterGroup.titleLabel = null;
                            break;
                    }
                } catch (Exception e) {
                    // nothing to do here
                }

                // Groups with one item or none are left out; if every group is left out, the error
                // alert shows instead of the dialog.
                if (filterGroup.items.size() > 1) {
                    filteredClassGroups.add(filterGroup);
                }
            }

        }

        if(!filteredClassGroups.isEmpty()){


                EventRecorder eventRecorder = this.createTrackingParams();

                q2_2.t(EventType.SCHEDULE_FILTER_VIEW_LOAD_SUCCESS, eventRecorder, "eventType", "sourceId", null);
                eventRecorder.putHeadAttribute(allItems.size(), "totalCount");

                eventRecorder.recordEvent();
                eventRecorder.flushEvents();

                MFScheduleFilterDialog dialog = new MFScheduleFilterDialog();
                dialog.hostContext = this.getContext();
                dialog.groups = filteredClassGroups;
                dialog.scheduleList = allItems;
                // Both dialog flags start true when any item in the built groups is already
                // selected.
                dialog.filtersApplied = dialog.filterEnabled = filteredClassGroups.stream().flatMap(n-> n.items.stream()).anyMatch(item -> item.isSelected());
                filterDialog = dialog;
                dialog.show(this.getChildFragmentManager(), filterDialog.getTag());
                filterDialogShown = true;

            // The handler is bound to this thread's looper and runs MFScheduleLoadTask with
            // argument 0 one second after the dialog is shown.
            Handler handler = new Handler();
            handler.postDelayed(new MFScheduleLoadTask(this,0), 1000);

        }else{

            String messageTitle = getString(R.string.mf_filter_empty_error_title);
            String message = getString(R.string.mf_filter_empty_error_message);
            // Services modules get their own wording for the empty-filter message.
            if(((MFBookingModule) this.getModule()).classType == MFBookingModule.ClassType.SERVICES){
                message = getString(R.string.mf_service_filter_empty_error_message);
            }
            String positiveButton = getString(R.string.alert_dialog_ok);
            AlertDialogBuilder alertDialog = new AlertDialogBuilder(this.getContext());
            alertDialog.setTitle(messageTitle);
            alertDialog.setMessage(message);
            alertDialog.setIcon(R.drawable.ic_error_black_18dp);
            alertDialog.setIconColor(R.color.android_full_badge_red_color);
            alertDialog.addButton(positiveButton,  R.color.android_book_yes_color, () ->{
                EventRecorder eventRecorder = this.createTrackingParams();

                q2_2.t(EventType.SCHEDULE_FILTER_EMPTY_CLICK_ACK, eventRecorder, "eventType", "sourceId", null);

                eventRecorder.recordEvent();
                alertDialog.dismiss();
            });
            alertDialog.show();

        }

    }

    /**
     * Receives the matched items and the groups the dialog edited. An empty match clears filtering
     * and reloads, while a non-empty one switches the list to the filtered result.
     */
    public final void applyFilterResult(ArrayList<MFScheduleItem> scheduleGroups, ArrayList<ScheduleGroup> filterGroup) {
        // For services, store the filter groups on the host activity and record whether any filter is selected
        if(((MFBookingModule) this.getModule()).classType == MFBookingModule.ClassType.SERVICES) {
            MFActivityScheduleList activityScheduleList = (MFActivityScheduleList) this.getActivity();
            if(activityScheduleList != null) {
                activityScheduleList.scheduleGroups = filterGroup;
                activityScheduleList.hasMatchingItems = false;
                // The break exits only the inner loop. Later groups are still scanned, but once
                // hasMatchingItems is true, nothing sets it back.
                for (ScheduleGroup scheduleGroup : filterGroup) {
                    for (MFScheduleFilter mfScheduleFilter : scheduleGroup.items) {
                        if (mfScheduleFilter.isSelected()) {
                            activityScheduleList.hasMatchingItems = true;
                            break;

                        }
                    }
                }
            }
        }
        serviceBookingLoaded=false;
        pendingGroups = new ArrayList<>(scheduleGroups);
        visibleGroups=new ArrayList<>(scheduleGroups);
        classGroups = filterGroup;
        // An empty match is treated as clearing the filter, so every filter flag is reset.
        if(pendingGroups.isEmpty()){
            MFActivityScheduleList activityScheduleList =(MFActivityScheduleList) this.getActivity();
            scheduleItems.clear();
            filtered = false;
            filterApplied = false;
            activityScheduleList.filterActive=false;
            // refreshList adds at most one StickyHeaderDecoration. Resetting emptyStateShown after
            // this removal lets a later refreshList add it again.
            for (int i = 0; i < recycleView.getItemDecorationCount(); i++) {
                RecyclerView recyclerView=recycleView;
                RecyclerView.ItemDecoration items=recyclerView.getItemDecorationAt(i);
                if(items instanceof StickyHeaderDecoration) {
                    recycleView.removeItemDecoration(items);
                }
            }
            emptyStateShown = false;
            EventRecorder eventRecorder =this.createTrackingParams();
            eventRecorder.putHeadAttribute(EventType.SCHEDULE_FILTER_CLEARED.getValue(), "eventType");
            eventRecorder.putHeadAttribute(null, "sourceId");

            eventRecorder.recordEvent();
            eventRecorder.flushEvents();
            // The layout style returns to the host's value, and style 1 re-enables the host's
            // filter bar and button.
            layoutStyle = activityScheduleList.layoutStyle;
            if(layoutStyle==1) {
                activityScheduleList.filterBar.setVisibility(View.VISIBLE);
                activityScheduleList.filterButton.setEnabled(true);
            }
                // filtered was just cleared, so the loadSchedules guard does not skip this
                // refresh.
                loadSchedules(true);
        } else{
            MFActivityScheduleList activityScheduleList =(MFActivityScheduleList) this.getActivity();
            filtered = true;
            if(activityScheduleList != null){
            activityScheduleList.filterActive = true;
            }
            flashMessage.hide(true);
            MFBookingModule module = (MFBookingModule) this.getModule();
            // Classes switch to the sticky-header layout 2 and services to 1; other class types
            // keep their current style.
            if(module.classType == MFBookingModule.ClassType.CLASSES){
                layoutStyle=2;
            }else if(module.classType == MFBookingModule.ClassType.SERVICES) {
                layoutStyle = 1;
            }
            activityScheduleList =(MFActivityScheduleList) this.getActivity();
            // pageListener is created and registered on the host's filterButton only once, so
            // repeated filtering does not stack listeners.
            if(activityScheduleList!= null && pageListener == null){
                pageListener = new MFScheduleListPageListener(this,activityScheduleList);
                activityScheduleList.filterButton.addOnPageChangeListener(pageListener);
            }
            // Skipped for reloads started by onActivityResult, which set filterApplied, so the
            // applied event is recorded only for a user's own filter.
            if(!filterApplied) {
                EventRecorder eventRecorder = this.createTrackingParams();
                q2_2.t(EventType.SCHEDULE_FILTER_APPLIED, eventRecorder, "eventType", "sourceId", null);
                eventRecorder.putHeadAttribute(pendingGroups.size(), "filteredCount");

                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
            }
            filterApplied = false;

            // Non-service modules hide the host's filter bar while a filter is shown.
            if(module.classType != MFBookingModule.ClassType.SERVICES && activityScheduleList != null){
            activityScheduleList.filterBar.setVisibility(View.GONE);
            activityScheduleList.filterButton.setEnabled(false);
        }
            refreshList();
        }
        updateFilterButton();
    }

    /**
     * Adds the sticky header decoration for layout 2, gives the adapter the list for the current
     * mode, and for services shows the empty message when the filtered list is empty.
     */
    public final void refreshList(){
        // Both checks set emptyStateShown, so whichever one runs first is the only one that adds a
        // decoration.
        if(layoutStyle==2 && !initialLoad && !emptyStateShown ){
             recycleView.addItemDecoration(new StickyHeaderDecoration(scheduleAdapter));
        emptyStateShown = true;
        }
        MFActivityScheduleList activityScheduleList= (MFActivityScheduleList) this.getActivity();
        if (layoutStyle == 2 && !emptyStateShown) {
                recycleView.addItemDecoration(new StickyHeaderDecoration(scheduleAdapter));
            emptyStateShown = true;
        }

        // Show the filtered items when a filter is active, otherwise the search results
        if(filtered) {
            if (pendingGroups.isEmpty()) {
                scheduleAdapter.items = visibleGroups;
                scheduleAdapter.refresh();
           }else{
                scheduleAdapter.items = pendingGroups;
                scheduleAdapter.refresh();
            }
        }else{
            scheduleAdapter.items = filteredItems;
            scheduleAdapter.refresh();
        }
        Boolean emptyResults = !filtered ? filteredItems.isEmpty() : false;

        MFBookingModule module = (MFBookingModule) this.getModule();
        // The services empty message needs hasLoaded and a host with selected filter items.
        if (hasLoaded && activityScheduleList!=null && activityScheduleList.hasMatchingItems) {
            if (visibleGroups.isEmpty() && module.classType == MFBookingModule.ClassType.SERVICES) {
                flashMessage.setTitleText(getString(R.string.mf_list_msg_title_empty));
                flashMessage.setSubTitleText(getString(layoutStyle == 1 ? R.string.mf_list_calendar_msg_empty : R.string.mf_list_msg_empty_list));
                flashMessage.hideRetryButton();
                flashMessage.show();
            }
        }
    }

    /**
     * Returns a new EventRecorder carrying the module and its identity provider when a module
     * exists, plus sourceTypeId when set. Callers add the event type and record it.
     */
    public final EventRecorder createTrackingParams(){

        EventRecorder eventRecorder = new EventRecorder();

        if (this.getModule() != null) {
            eventRecorder.module = (MFBookingModule) this.getModule();

            eventRecorder.putHeadAttribute(((MFBookingModule) this.getModule()).getIdentityProviderId(), "externalIdentityProvider");

        }
        if(sourceTypeId != null) {
            eventRecorder.putHeadAttribute(new Integer(sourceTypeId), "sourceTypeId");
        }


        return  eventRecorder;

    }
    /**
     * Vector drawables are tinted before being set, other drawables are set untinted, and any
     * exception falls back to setting the resource id directly.
     */
    public final void tintIcon(ImageView imageView, int resourceId,int color){
        // Returns without change when the view is missing or the fragment has no context, because
        // getResources needs one.
        if (imageView == null || getContext() == null)return;
        try {
            Drawable drawable = getResources().getDrawable(resourceId);
            if (drawable != null && drawable instanceof VectorDrawable) {
                VectorDrawable vectorDrawable = (VectorDrawable) drawable;
                vectorDrawable.setTint(color);
                imageView.setImageDrawable(vectorDrawable);
            } else if (drawable != null){
                imageView.setImageDrawable(drawable);
            } else {
                imageView.setImageResource(resourceId);
            }
        } catch(Exception e){
            imageView.setImageResource(resourceId);
        }
    }
    public final void updateFilterButton() {
        MFActivityScheduleList hostActivity = (MFActivityScheduleList) this.getActivity();
        // A missing host, a finishing host or any unbound view returns early, so calls made before
        // onViewCreated binds the views do nothing.
        if (hostActivity == null || hostActivity.isFinishing() || clubreadyFilter == null || clubreadyFilterImg == null || filterPath== null) return;

        // The button shows only when the host enables it and has not hidden it. The background
        // takes the session's primary color, and the filtered or unfiltered icon takes the
        // secondary color.
        if (hostActivity.clubreadyEnabled && !hostActivity.clubreadyHidden) {
            tintIcon(clubreadyFilterImg, R.drawable.clubready_filter_bg, GSSessionManager.getInstance().getPrimaryColor());
            int resourceId=filtered ? R.drawable.clubready_filtered : R.drawable.clubready_non_filtered;
          tintIcon(filterPath,resourceId,GSSessionManager.getInstance().getSecondaryColor());
            clubreadyFilter.setVisibility(View.VISIBLE);
        } else {
            clubreadyFilter.setVisibility(View.GONE);
        }
    }

    public final void applyCurrentFilter() {
        // This local shadows the filteredItems field. An item is kept when matchesItem is true for
        // any selected filter in any group; with none selected every item is dropped, which
        // applyFilterResult treats as clearing the filter.
        ArrayList<MFScheduleItem> filteredItems = this.allItems.stream().filter(a -> {
            for (ScheduleGroup scheduleGroup : this.classGroups) {
                for (MFScheduleFilter filter: scheduleGroup.getSelectedFilterItems()) {
                    String type = scheduleGroup.type;
                    if (filter.matchesItem(a, type)) {
                        return true;
                    }

                }

            }
            return false;
        }).collect(Collectors.toCollection(ArrayList::new));
        applyFilterResult(filteredItems, this.classGroups);
    }

    /** Opens the filter dialog (ClickHandler2 14 once items are loaded); same as the filter icon. */
    public final void showFilters() {
        showFilterOptions();
    }

    /**
     * A schedule loaded only so the filters could be offered (ClickHandler2 14 sets
     * serviceBookingLoaded with no items yet) now opens the filter dialog over it.
     */
    public final void showServices() {
        showFilterOptions();
    }

    /**
     * Shows the list reloaded while filtered (onActivityResult) in the layoutStyle just chosen:
     * style 2 adds the sticky headers. Ends that reload, so the next load is a plain one.
     */
    public final void applyLayoutStyle() {
        filterApplied = false;
        serviceBookingLoaded = false;
        refreshList();
        // Runs after refreshList so the icon reflects the current filtered flag.
        updateFilterButton();
    }

}
