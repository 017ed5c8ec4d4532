/*
 * Links the detail screen's pull-to-refresh to loadReward. As a request listener, it hands results
 * to the UI thread wrapped in a UiActionRunnable, with code 10 for success and 11 for failure.
 */
package com.albelix.rewards;

import com.albelix.mfClass.UiActionRunnable;

import network.ApiError;
import api.ApiRequest;
import api.RequestListener;

public final class RewardDetailCallback implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, RequestListener {
     public final RewardDetailActivity activity;

    public RewardDetailCallback(RewardDetailActivity activity) {
        this.activity = activity;
    }

    // pull-to-refresh reloads the reward
    @Override
    public void onRefresh() {
        RewardDetailActivity.loadReward(this.activity);
    }

    @Override
    public void onRequestFailure(ApiRequest request, ApiError error) {
        // runOnUiThread moves the handling onto the main thread, because request callbacks may
        // arrive on another thread.
        activity.runOnUiThread( new UiActionRunnable(11, this, error));
    }

    @Override
    public void onRequestSuccess(ApiRequest request, Object response) {
        activity.runOnUiThread( new UiActionRunnable(10, this, response));
    }
}
