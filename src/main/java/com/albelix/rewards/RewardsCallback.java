/*
 * Passes the result of a rewards request to the UI thread as a UiActionRunnable, choosing the
 * action code from kind and from success or failure.
 */
package com.albelix.rewards;

import com.albelix.mfClass.UiActionRunnable;

import network.ApiError;
import api.ApiRequest;
import api.RequestListener;

public final class RewardsCallback implements RequestListener {
     /**
      * Kind 0 maps success to 12 and failure to 13; any other value maps them to 14 and 15.
      */
     public final int kind;
     public final RewardsActivity activity;

    public RewardsCallback(RewardsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onRequestFailure(ApiRequest request, ApiError error) {


        switch(this.kind) {
            case 0:
                // runOnUiThread hands the error to the main thread, since network callbacks may
                // come from a background thread.
                this.activity.runOnUiThread(new UiActionRunnable(13, this, error));

                return;
            default:
                this.activity.runOnUiThread(new UiActionRunnable(15, this, error));
                return;
        }
    }

    @Override
    public final void onRequestSuccess(ApiRequest request, Object response) {
        switch(this.kind) {
            case 0:
                this.activity.runOnUiThread(new UiActionRunnable(12, this, response));
                return;
            default:
                this.activity.runOnUiThread(new UiActionRunnable(14, this, response));
                return;
        }
    }
}
