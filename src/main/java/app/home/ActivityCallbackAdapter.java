/*
 * Relays results to a ClubHomeFragment's activity on the UI thread. As an AsyncCallback it handles
 * request success and failure, and as a Consumer it handles a screen id. Success and failure are
 * dropped when the fragment has no activity.
 */
package app.home;

import java.util.function.Consumer;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import app.activity.callbacks.ScreenUpdateTask;

public final class ActivityCallbackAdapter implements AsyncCallback, Consumer {

    public final ClubHomeFragment owner;

    public ActivityCallbackAdapter(ClubHomeFragment owner) {

        this.owner = owner;
    }

    @Override
    public void accept(Object obj) {
        // There is no null check here, unlike the other methods, so getActivity() must be non-null when
        // accept is called.
        final Integer screenId = (Integer) obj;
        this.owner.getActivity().runOnUiThread(new ScreenUpdateTask(14, this, screenId));
    }

    @Override
    public void onFailure(RequestInfo requestInfo, ApiError apiError) {
        if (owner.getActivity() != null) {
            owner.getActivity().runOnUiThread(new TokenRefreshFailureTask(apiError, requestInfo, 1));
        }
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, Object obj) {
        if (owner.getActivity() != null) {
            // Success and accept both post a ScreenUpdateTask with this adapter, differing only in
            // the leading code, 12 versus 14.
            owner.getActivity().runOnUiThread(new ScreenUpdateTask(12, this, obj));
        }
    }
}
