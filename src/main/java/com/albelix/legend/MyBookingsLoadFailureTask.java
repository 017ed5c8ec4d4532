/*
 * Handles a failed bookings request on the bookings list screen. It stops loading, clears the
 * selected tab's list and the shown items, and reloads the pending items from the app instance
 * with the index reset to zero. With no pending items it ends the load and shows the error in the
 * flash message, adding a retry button unless the error code is 1008. Otherwise it queues
 * GetMemberBookings and loads the next bookings. In both cases an event with the error, duration
 * and URL is recorded.
 */
package com.albelix.legend;

import androidx.compose.runtime.q2_2;

import app.api.callback.MyBookingsCallback;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;

import api.ApiRequestData;
import app.holder.LegendActivityHolder;
import network.ApiError;
import network.RequestInfo;

/**
 * Bookings request failure: clears the lists, reloads the pending items and either loads the next
 * bookings or shows the error view with an optional retry.
 */
public final class MyBookingsLoadFailureTask implements Runnable {
    public final MyBookingsCallback owner;
    public final ApiError error;
    public final RequestInfo request;

    public MyBookingsLoadFailureTask(MyBookingsCallback owner, ApiError error, RequestInfo request) {
        this.owner = owner;
        this.error = error;
        this.request = request;
    }

    @Override
    public void run() {
        MyBookingsListViewActivity activity = this.owner.activity;
        activity.isLoading = false;
        //clear lists

        if(activity.selectedTab==0) {

            // Tab 0 clears upcomingBookings and any other tab value clears pastBookings, so only
            // the selected tab's list is emptied.
            activity.upcomingBookings.clear();
        }
        else {

            activity.pastBookings.clear();
        }
        // listItems is cleared and the adapter refreshed, so nothing from before the failure stays
        // on screen.
        activity.listItems.clear();
        activity.listAdapter.refresh();
        // reload pending items
        activity.pendingItems = App.instance.pendingItems;
        // With pendingIndex reset to 0, the check below is true only when pendingItems is empty.
        // For example, with 3 pending items 0 >= 3 is false, and the next load starts.
        activity.pendingIndex=0;

        if(activity.pendingItems.isEmpty() || activity.pendingIndex >= activity.pendingItems.size()) {
            //Show error view
            activity.hideProgress();
            activity.swipeRefreshLayout.setRefreshing(false);

            activity.flashMessage.setTitleText(error.getTitle());
            activity.flashMessage.setSubTitleText(error.getDescription());

            // The retry button is hidden first and re-enabled below only for codes other than
            // 1008, so code 1008 shows the message with no retry.
            activity.flashMessage.hideRetryButton();
            activity.loadFinished=true;
            activity.showBookings();
            // The button text, visibility and click listener are all set together, and only in
            // this branch.
            if(this.error.getCode()!=1008) {

                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                activity.flashMessage.buttonHidden = false;
                // The retry click listener is built from this task.
                activity.flashMessage.setOnButtonClickListener(new LegendActivityHolder(this, 21));
            }
            // show() runs last, so the message appears with its final title, subtitle and button
            // state.
            activity.flashMessage.show();

        }
        else{
            activity.pendingLoads.add(MyBookingsListViewActivity.LoadRequest.GetMemberBookings);
            MyBookingsListViewActivity.loadNextBookings(activity);
        }


        // The request must also be an ApiRequestData for this cast to succeed.
        EventRecorder recorder = activity.createEventRecorder((ApiRequestData)  this.request);
        recorder.addError(error);
        q2_2.t(EventType.LEGEND_MY_BOOKINGS_API_FAILURE, recorder, "eventType", "sourceId", null);
        recorder.add(this.request.duration,"duration");
        q2_2.D(recorder, "url", this.request.url);
    }
}
