package com.albelix.legend;

import android.view.View;

import androidx.compose.runtime.q2_2;

import com.albelix.bettergll.R;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import app.account.ObjectUtils;
import api.ApiRequestData;
import network.RequestInfo;
import app.holder.LegendActivityHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Bookings response: append the items, sort once all pending requests are done, record analytics.
 */
public final class MyBookingsLoadSuccessTask implements Runnable {
    public final LegendActivityHolder owner;
    public final ArrayList items;
    public final RequestInfo request;

    public MyBookingsLoadSuccessTask(LegendActivityHolder owner, ArrayList items, RequestInfo request) {
        this.owner = owner;
        this.items = items;
        this.request = request;
    }

    @Override
    public void run() {
        // The holder's target must be this activity, or the cast throws.
        MyBookingsListViewActivity activity = (MyBookingsListViewActivity) this.owner.target;
        // The index is advanced first, so this response counts as done in the completion check
        // below.
        activity.pendingIndex = activity.pendingIndex + 1;
        if (this.items.size() > 0) {
            // Only the first item decides where the whole batch goes. If its end time is after
            // now, every item is added to upcoming, otherwise to past.
            activity.latestItem = (LegendScheduleItem) this.items.get(0);
            if (activity.latestItem.getEndTime().after(new Date())) {
                //upcoming
                activity.upcomingBookings.addAll(this.items);
                activity.hasUpcoming=true;
            } else {
                //past
                activity.pastBookings.addAll(this.items);
                activity.hasPast=true;
            }

        }
              /*Call pending tasks and sort list once all tasks are executed.*/
        if (activity.pendingIndex >= activity.pendingItems.size()) {

            // Every pending item has now answered.
            activity.isLoading = false;
            activity.swipeRefreshLayout.setRefreshing(false);
            activity.loadFinished=true;
            activity.hideProgress();
            activity.pendingLoads.remove(MyBookingsListViewActivity.LoadRequest.GetMemberBookings);
            // no bookings at all: show the not-found message
            if(activity.upcomingBookings.isEmpty() && activity.pastBookings.isEmpty()){
                activity.flashMessage.setTitleText(activity.getString(R.string.legend_my_bookings_404_error_title));
                activity.flashMessage.setSubTitleText(activity.getString(R.string.legend_my_bookings_404_error_description));
                activity.flashMessage.hideRetryButton();
            } else {
                // Each non-empty list is sorted, since one load may fill both upcoming and past.
                if (!activity.upcomingBookings.isEmpty()) {
                    Collections.sort(activity.upcomingBookings, new Comparator<LegendScheduleItem>() {
                        @Override
                        public int compare(LegendScheduleItem o1, LegendScheduleItem o2) {

                            // Upcoming is sorted ascending by start time, so a 9:00 class comes
                            // before an 11:00 one.
                            return o1.getStartTime().compareTo(o2.getStartTime());
                        }
                    });


                }
                if (!activity.pastBookings.isEmpty()) {
                    Collections.sort(activity.pastBookings, new Comparator<LegendScheduleItem>() {
                        @Override
                        public int compare(LegendScheduleItem o1, LegendScheduleItem o2) {

                            // Past is sorted descending because the arguments are swapped, so the
                            // most recent booking comes first.
                            return o2.getStartTime().compareTo(o1.getStartTime());
                        }
                    });

                }
            }
            activity.showBookings();


            // The content is made visible in both the not-found case and the list case.
            activity.contentView.setVisibility(View.VISIBLE);
            activity.swipeRefreshLayout.setRefreshing(false);
        } else {
            //more requests pending, call next one
            MyBookingsListViewActivity.loadNextBookings(activity);
        }
        // An event is recorded for every response, not only the final one.
        EventRecorder recorder = activity.createEventRecorder((ApiRequestData) this.request);
        q2_2.t(EventType.LEGEND_CONTACTS_RESERVATIONS_API_SUCCESS, recorder, "eventType", "sourceId", null);
        recorder.add(this.request.url, "url");
        recorder.add(this.request.duration, "duration");
        recorder.add(this.request.url, "url");
        // Sent as success with httpStatus 200.
        ObjectUtils.sendFields(recorder, "success", Boolean.TRUE, 200, "httpStatus");
    }
}
