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
 * module, anything else is TileData. Results are dropped when g() returns null.
 */
public final class ApiCallbackDispatcher implements AsyncCallback {

    public final int kind;
    public final ClubHomeFragment owner;

    public ApiCallbackDispatcher(ClubHomeFragment dialogOptions, int kind) {
        this.kind = kind;
        this.owner = dialogOptions;
    }

    private final void ignore(RequestInfo requestInfo, ApiError apiError) {
    }


    @Override
    public final void onSuccess(RequestInfo requestInfo, Object obj) {
        switch (this.kind) {
            case 0:
                // obj must match the kind, or the cast throws ClassCastException.
                MemberProfile profile = (MemberProfile) obj;
                ClubHomeFragment module2 = this.owner;
                if (module2.g() != null) {
                    module2.g().runOnUiThread(new ScreenUpdateTask(10, this, profile));
                    return;
                }
                return;
            case 1:
                final Module module3 = (Module) obj;
                ClubHomeFragment module4 = this.owner;
                if (module4.g() != null) {
                    module4.g().runOnUiThread(new ScreenUpdateTask(13, this, module3));
                    return;
                }
                return;
            default:
                final HomeScreenRequest tileData = (HomeScreenRequest) obj;
                ClubHomeFragment module5 = this.owner;
                if (module5.g() != null) {
                    module5.g().runOnUiThread(new ScreenUpdateTask(16, this, tileData));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFailure(RequestInfo requestInfo, ApiError apiError) {
        switch (this.kind) {
            case 0:
                ClubHomeFragment module = this.owner;
                if (module.g() != null) {
                    module.g().runOnUiThread(new TokenRefreshFailureTask(apiError, requestInfo, 0));
                    return;
                }
                return;
            // Failures for kind 1 are ignored.
            case 1:

                return;
            default:
                ClubHomeFragment module2 = this.owner;
                if (module2.g() != null) {
                    module2.g().runOnUiThread(new ScreenUpdateTask(17, this, apiError));
                    return;
                }
                return;
        }
    }
}
