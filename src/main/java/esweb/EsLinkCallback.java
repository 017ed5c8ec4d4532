package esweb;

import api.ApiRequest;
import api.RequestListener;

import app.callbacks.ResultRunnable;

import com.albelix.esWeb.ESLoginActivity;

import network.ApiError;

/**
 * Listener of the request that links the ES user to the app user: success is ResultRunnable kind 26
 * (save and finish), failure kind 27 (alert), both on the UI thread.
 */
public final class EsLinkCallback implements RequestListener {
    public final ESLoginActivity activity;

    public EsLinkCallback(ESLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ApiRequest request, Object result) {
        this.activity.runOnUiThread(new ResultRunnable(this, result, request, 26));
    }

    @Override
    public final void onFailure(ApiRequest request, ApiError error) {
        this.activity.runOnUiThread(new ResultRunnable(this, error, request, 27));
    }
}
