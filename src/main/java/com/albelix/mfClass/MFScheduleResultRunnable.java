/*
 * Applies a successful schedule list response to ScheduleListFragment on the UI thread. It stores
 * the response items and meta, and takes the class groups either from the activity's cache or from
 * the response. It then shows the empty-state message or routes the items to the services view,
 * the single-list layout (style 2), or the activity's per-index schedule cache. Finally it records
 * a list-success tracking event with the item count, the request filters and the request result.
 */
package com.albelix.mfClass;

import android.view.View;
import com.albelix.bettergll.R;
import com.albelix.module.MFBookingModule;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiRequest;
import app.schedule.ScheduleListRequest;

public final class MFScheduleResultRunnable implements Runnable {
    public final ScheduleListRequest info;
    public final MFScheduleLoadCallback owner;
    public final ApiRequest request;

    public MFScheduleResultRunnable(MFScheduleLoadCallback loadCallback, ScheduleListRequest info, ApiRequest apiRequest) {
        this.owner = loadCallback;
        this.info = info;
        this.request = apiRequest;
    }

    @Override
    public final void run() {
        ScheduleListFragment fragment = owner.owner;
        // The old list is emptied before pendingGroups is pointed at the response's list, so
        // anyone still holding the old list sees it empty.
        fragment.pendingGroups.clear();
        fragment.removeProgressWheel();
        ScheduleListRequest result = info;
        ArrayList items = result.items;
        ArrayList allItems = result.items;
        fragment.pendingGroups = items;
        fragment.metaItems = result.meta;
        MFActivityScheduleList scheduleList = (MFActivityScheduleList) fragment.getActivity();
        // When the list is filtered and the cache is not used, classGroups keeps its previous
        // value. Without an attached activity, the cache is never used.
        boolean useCachedGroups = scheduleList != null && scheduleList.useCachedGroups;
        if (!fragment.filtered) {
            if (useCachedGroups) {
                fragment.classGroups = scheduleList.cachedGroups;
            } else {
                fragment.classGroups = result.groups;
            }
        } else if (useCachedGroups) {
            fragment.classGroups = scheduleList.cachedGroups;
        }
        fragment.swipeContainer.setRefreshing(false);
        // For an empty response, the subtitle depends on layout style: style 1 gets the calendar
        // text.
        if (fragment.pendingGroups.isEmpty()) {
            String title = fragment.getString(R.string.mf_list_msg_title_empty);
            fragment.flashMessage.setTitleText(title);
            fragment.flashMessage.setSubTitleText(fragment.getString(fragment.layoutStyle == 1 ? R.string.mf_list_calendar_msg_empty : R.string.mf_list_msg_empty_list));
            fragment.flashMessage.show();
            MFBookingModule bookingModule = (MFBookingModule) fragment.getModule();
            // For a services module the stored items are refreshed even when the list is empty;
            // with a filter applied, the layout switches to style 1.
            if (bookingModule != null && bookingModule.classType == MFBookingModule.ClassType.SERVICES) {
                if (fragment.serviceBookingLoaded) {
                    fragment.allItems = allItems;
                    if (fragment.filterApplied) {
                        fragment.layoutStyle = 1;
                        fragment.applyLayoutStyle();
                    } else {
                        fragment.showServices();
                    }
                }
                fragment.refreshFilteredSchedule();
            }
        } else {
            // loadingFlag takes the reservation's login flag only when both the reservation and
            // the flag are present. Otherwise it keeps its previous value.
            if (fragment.metaItems.getReservation() != null && fragment.metaItems.getReservation().getLoginEnabled() != null) {
                fragment.loadingFlag = fragment.metaItems.getReservation().getLoginEnabled();
            }
            if (!fragment.pendingGroups.isEmpty()) {
                fragment.initialLoad.booleanValue();
            }
            // serviceBookingLoaded takes precedence over layoutStyle. With a filter applied, the
            // layout switches to style 2.
            if (fragment.serviceBookingLoaded) {
                fragment.allItems = allItems;
                if (fragment.filterApplied) {
                    fragment.layoutStyle = 2;
                    fragment.applyLayoutStyle();
                } else {
                    fragment.showServices();
                }
            } else if (fragment.layoutStyle == 2) {
                fragment.scheduleItems = allItems;
                fragment.allItems = allItems;
                fragment.selectedGroups.clear();
                MFActivityScheduleList activityList = (MFActivityScheduleList) fragment.getActivity();
                if (activityList != null) {
                    activityList.tabLayout.setVisibility(View.GONE);
                    activityList.tabDivider.setVisibility(View.GONE);
                    activityList.viewPager.setEnabled(false);
                }
                fragment.applySearchFilter();
                fragment.refreshList();
            } else {
                MFBookingModule servicesModule = (MFBookingModule) fragment.getModule();
                if (servicesModule != null && servicesModule.classType == MFBookingModule.ClassType.SERVICES) {
                    fragment.allItems = allItems;
                }
                new ArrayList();
                new ArrayList();
                // fragment.listener is cast to MFActivityScheduleList, so the host must be that
                // activity. The items are cached under the fragment's index, together with the
                // login flag.
                MFClassMarker marker = fragment.listener;
                Boolean loginEnabled = fragment.loadingFlag;
                Integer index = fragment.index;
                MFActivityScheduleList activityList = (MFActivityScheduleList) marker;
                activityList.scheduleCache.put(index, allItems);
                activityList.loginEnabled = loginEnabled;
                activityList.scheduleLoaded = true;
                fragment.scheduleItems = allItems;
                fragment.applySearchFilter();
                fragment.refreshFilteredSchedule();
                fragment.refreshList();
            }
        }
        EventRecorder trackingParams = fragment.createTrackingParams();
        trackingParams.putHeadAttribute(EventType.MF_SCHEDULE_LIST_SUCCESS.getValue(), "eventType");
        // totalCount is the size of pendingGroups, or 0 when it is null.
        ArrayList groups = fragment.pendingGroups;
        if (groups != null) {
            trackingParams.putDetailAttribute("totalCount", groups.size());
        } else {
            trackingParams.putDetailAttribute("totalCount", 0);
        }
        JSONObject filterJson = new JSONObject();
        ApiRequest apiRequest = this.request;
        // The filter details are skipped when the request is null.
        ScheduleListRequest scheduleRequest = (ScheduleListRequest) apiRequest;
        if (scheduleRequest != null) {
            // From the event type module, the filter is rebuilt from program, untilMidnightInDays
            // and includeTypes. Otherwise the request's own filterParams are sent when present.
            if (fragment.fromEventType) {
                try {
                    filterJson.put("program", scheduleRequest.program);
                    filterJson.put("untilMidnightInDays", scheduleRequest.untilMidnightInDays);
                    filterJson.put("includeTypes", scheduleRequest.includeTypes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                trackingParams.putDetailAttribute("filter", filterJson);
                trackingParams.putDetailAttribute("source", "eventTypeModule");
            } else {
                try {
                    JSONObject requestFilter = scheduleRequest.filterParams;
                    if (requestFilter != null) {
                        trackingParams.putDetailAttribute("filter", requestFilter);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // The request is marked successful, then the event is recorded and flushed.
        trackingParams.putRequestResult(apiRequest, true);
        trackingParams.recordAndFlush();
    }
}
