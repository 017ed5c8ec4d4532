package app.common;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * Callback of the app-config request sent as the "update registration" event when the app comes
 * back to the foreground (AppLifecycleTracker, kind 15). The request is fire-and-forget: nothing
 * waits on the answer, so neither outcome changes any state.
 */
public final class HeaderItem implements AsyncCallback {
    public final int kind;

    public HeaderItem(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(RequestInfo request, Object result) {
        // The answer is only the Boolean success flag of the config request; nothing reads it.
    }

    @Override
    public void onFailure(RequestInfo request, ApiError error) {
        // A failed update is sent again on the next foreground entry.
    }
}
