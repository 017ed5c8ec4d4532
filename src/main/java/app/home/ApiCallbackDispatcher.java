/*
 * Carries finished async requests back to the owning fragment by posting a task to its activity's
 * UI thread. The constructor fixes kind, and both callbacks switch on it. On success, the result
 * is cast to the type for that kind and sent on as a ScreenUpdateTask with code 10, 13 or 16. On
 * failure, kind 0 posts a TokenRefreshFailureTask, and the default branch posts a ScreenUpdateTask
 * with code 17 that carries the ApiError.
 */
package app.home;

import com.albelix.module.Module;

import app.member.MemberProfile;
import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;
import app.activity.callbacks.ScreenUpdateTask;
import app.home.HomeScreenRequest;

/**
 * Hands async results to the owner's UI thread, chosen by kind: 0 is a member profile, 1 is a
 * module, anything else is TileData. Results are dropped when getActivity() returns null.
 */
public final class ApiCallbackDispatcher implements AsyncCallback {

    /**
     * Any kind other than 0 or 1, negative values included, takes the default branch in both
     * callbacks.
     */
    public final int kind;
    public final ClubHomeFragment owner;

    public ApiCallbackDispatcher(ClubHomeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private final void ignore(RequestInfo requestInfo, ApiError apiError) {
    }


    @Override
    public final void onSuccess(RequestInfo requestInfo, Object obj) {
        switch (this.kind) {
            case 0:
                // obj must match the kind, or the cast throws ClassCastException.
                MemberProfile profile = (MemberProfile) obj;
                // getActivity() returns null once the fragment is detached, so the check keeps
                // runOnUiThread from being called on null.
                if (owner.getActivity() != null) {
                    // Each ScreenUpdateTask receives this dispatcher and the cast result, so the
                    // code alone tells the task how to read the payload.
                    owner.getActivity().runOnUiThread(new ScreenUpdateTask(10, this, profile));
                    return;
                }
                return;
            case 1:
                final Module module = (Module) obj;
                if (owner.getActivity() != null) {
                    owner.getActivity().runOnUiThread(new ScreenUpdateTask(13, this, module));
                    return;
                }
                return;
            default:
                // Kind 2 or 5, for example, lands here, and a result that is not a
                // HomeScreenRequest throws before anything is posted.
                final HomeScreenRequest tileData = (HomeScreenRequest) obj;
                if (owner.getActivity() != null) {
                    owner.getActivity().runOnUiThread(new ScreenUpdateTask(16, this, tileData));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFailure(RequestInfo requestInfo, ApiError apiError) {
        switch (this.kind) {
            case 0:
                if (owner.getActivity() != null) {
                    // Passing 0 picks the LEGEND_REFRESH_TOKEN_FAILURE branch;
                    // ActivityCallbackAdapter passes 1 for the other event.
                    owner.getActivity().runOnUiThread(new TokenRefreshFailureTask(apiError, requestInfo, 0));
                    return;
                }
                return;
            // Failures for kind 1 are ignored.
            case 1:

                return;
            default:
                if (owner.getActivity() != null) {
                    // The payload here is the error itself, not a result, under code 17.
                    owner.getActivity().runOnUiThread(new ScreenUpdateTask(17, this, apiError));
                    return;
                }
                return;
        }
    }
}
