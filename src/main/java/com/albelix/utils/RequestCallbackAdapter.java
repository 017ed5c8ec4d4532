/*
 * Adapts request and boolean callbacks for an AuthFlowHandler by posting each result to the UI
 * thread as a runnable built with this adapter.
 */
package com.albelix.utils;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.mfClass.ActionRunnable;
import com.albelix.rewards.RewardsTaskRunnable;

import api.ApiRequest;
import api.RequestListener;
import network.ApiError;

public final class RequestCallbackAdapter implements RequestListener, BooleanResponseCallback {

    public final AuthFlowHandler parent;
    public final String tag;

    public RequestCallbackAdapter(AuthFlowHandler parent, String tag) {
        this.parent = parent;
        this.tag = tag;
    }

    @Override
    public void onRequestSucceeded(final ApiRequest request, final Object payload) {
        // Success hands the payload and the request on; onRequestFailed does the same with the
        // error in place of the payload.
        ThreadUtils.runOnUiThread(new ActionRunnable(this, payload, request, 21));
    }

    @Override
    public void onRequestFailed(final ApiRequest request, final ApiError error) {
        ThreadUtils.runOnUiThread(new ActionRunnable(this, error, request, 22));
    }

    @Override
    public void onResult(Boolean result, ApiError error) {
        // The Boolean result and the error are not passed on; only this adapter reaches the
        // runnable.
        ThreadUtils.runOnUiThread(new RewardsTaskRunnable(this, 5));
    }
}
