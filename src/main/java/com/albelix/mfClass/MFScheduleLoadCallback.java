/*
 * Connects schedule list loading to ScheduleListFragment. A swipe refresh triggers a reload.
 * Request callbacks are posted to the activity's UI thread, as ActionRunnable code 14 for errors
 * or MFScheduleResultRunnable for results.
 */
package com.albelix.mfClass;

import androidx.fragment.app.Fragment;

import network.ApiError;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import api.ApiRequest;
import api.RequestListener;
import app.schedule.ScheduleListRequest;

public final class MFScheduleLoadCallback implements SwipeRefreshLayout.OnRefreshListener, RequestListener {
    public final ScheduleListFragment owner;

    public MFScheduleLoadCallback(ScheduleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        ScheduleListFragment fragment = owner;
        // The swipe indicator is stopped at once, and loadSchedules is called with TRUE for the
        // reload.
        fragment.swipeContainer.setRefreshing(false);
        fragment.loadSchedules(Boolean.TRUE);
    }

    @Override
    public void onError(ApiRequest apiRequest, ApiError apiError) {
        Fragment owner = this.owner;
        // Once getActivity() returns null there is nothing to post the error to.
        if (owner.getActivity() == null) {
            return;
        }
        owner.getActivity().runOnUiThread(new ActionRunnable(this, apiRequest, apiError, 14));
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, Object obj) {
        ScheduleListRequest result = (ScheduleListRequest) obj;
        ScheduleListFragment owner = this.owner;
        // With no activity the result is dropped, but hasLoaded is still set below.
        if (owner.getActivity() != null) {
            owner.getActivity().runOnUiThread(new MFScheduleResultRunnable(this, result, apiRequest));
        }
        owner.hasLoaded = true;
    }
}
