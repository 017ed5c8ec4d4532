/*
 * Relays the outcome of the tag-group request to the fragment's activity: success and error are
 * each wrapped in a GetSessionRunnable and run on the activity's thread. The fragment is held
 * strongly for the request's lifetime.
 */
package bradalor;

import android.app.Activity;

import api.ApiRequest;
import api.RequestListener;

import network.ApiError;

/**
 * Callback of BradaLorFragment's tag-group request: GetSessionRunnable 9 shows the loaded
 * sections, 10 the error, on the fragment's UI thread.
 */
public class BradaLorListener implements RequestListener {
    public final BradaLorFragment fragment;

    public BradaLorListener(BradaLorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestSuccess(ApiRequest request, Object result) {
        Activity activity = fragment.getActivity();
        // getActivity is null once the fragment is detached, and the answer is then dropped
        // without reaching the fragment.
        if (activity != null) {
            activity.runOnUiThread(new GetSessionRunnable(this, request, result));
        }
    }

    @Override
    public void onRequestError(ApiRequest request, ApiError error) {
        Activity activity = fragment.getActivity();
        // The error form of the runnable passes kind 10 explicitly; the success form above takes
        // no kind.
        if (activity != null) {
            activity.runOnUiThread(new GetSessionRunnable(this, error, request, 10));
        }
    }
}
