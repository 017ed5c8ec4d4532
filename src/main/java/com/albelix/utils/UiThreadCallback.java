/*
 * Passes network callbacks on to the UI thread of a BaseActivity: each callback wraps its result
 * in a runnable and posts it with runOnUiThread. A request failure becomes UiActionRunnable code
 * 20 and a sync failure code 18. A loaded module goes to ActionRunnable with code 17.
 */
package com.albelix.utils;

import java.util.ArrayList;

import com.albelix.module.Module;
import com.albelix.mfClass.ActionRunnable;
import com.albelix.mfClass.UiActionRunnable;
import com.albelix.rewards.RewardsTaskRunnable;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import api.ApiRequest;
import api.RequestListener;

public final class UiThreadCallback implements AsyncCallback, RequestListener
{

    public final BaseActivity activity;
    public UiThreadCallback(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onRequestFailed(ApiRequest apiRequest, ApiError apiError)
    {
        Runnable runnable = new UiActionRunnable(20, this, apiError);
        activity.runOnUiThread(runnable);
    }

    @Override
    public void onRequestSucceeded(ApiRequest apiRequest, Object object)
    {
        // The response must be an ArrayList. It is resolved on the calling thread before the
        // rewards task with code 2 is posted to the UI thread.
        RegionResolver.resolve((ArrayList) object, true);
        Runnable taskRunnable = new RewardsTaskRunnable(this, 2);
        activity.runOnUiThread(taskRunnable);
    }

    @Override
    public void onSyncFailed(RequestInfo requestInfo, ApiError apiError)
    {
        Runnable runnable = new UiActionRunnable(18, this, apiError);
        activity.runOnUiThread(runnable);
    }

    @Override
    public void onModuleLoaded(RequestInfo requestInfo, Object o)
    {
        // The loaded object must be a Module, otherwise the cast throws before anything is posted.
        Module module = (Module) o;
        Runnable runnable = new ActionRunnable(this, module, requestInfo, 17);
        activity.runOnUiThread(runnable);
    }
}
