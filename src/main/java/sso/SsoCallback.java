/*
 * Listens for the settings request made before a home tile's native-app module opens. On success
 * it merges the request's SSO extra params into the module, then on the UI thread hides the
 * progress and launches the module. On failure it hides the progress and shows the error as an
 * alert. Both paths stop without effect on the UI when the fragment has no activity.
 */
package sso;

import androidx.fragment.app.FragmentActivity;

import api.ApiRequest;
import api.RequestListener;
import api.SettingsRequest;

import app.home.HomeScreenFragment;
import app.session.AppSession;

import com.albelix.home.HomeTile;
import com.albelix.module.NativeAppModule;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.ModuleLauncher;

import network.ApiError;

/**
 * Answer of the SSO settings a home tile's native-app module needs before it opens (kind 20):
 * the settings' extra params go into the module, then the module launches from the tile; a
 * failure hides the progress and shows the error.
 */
public final class SsoCallback implements RequestListener {
    public final HomeScreenFragment fragment;
    public final NativeAppModule module;
    public final HomeTile tile;
    public final int kind;
    public final boolean retried;

    public SsoCallback(HomeScreenFragment fragment, NativeAppModule module, HomeTile tile, int kind, boolean retried) {
        this.fragment = fragment;
        this.module = module;
        this.tile = tile;
        this.kind = kind;
        this.retried = retried;
    }

    @Override
    public void onRequestSucceeded(ApiRequest request, Object result) {
        // The params are read from the request object, not from result, so the request must be a
        // SettingsRequest.
        SettingsRequest settings = (SettingsRequest) request;
        if (settings.ssoExtraParams != null) {
            // putAll overwrites keys already in the module's map. A null map leaves the module's
            // params unchanged.
            module.getSsoExtraParams().putAll(settings.ssoExtraParams);
        }
        FragmentActivity activity = fragment.getActivity();
        // A fragment detached before the answer arrives has no activity. The params are still
        // merged, but nothing launches.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            ((BaseActivity) activity).hideProgress();
            // The account id comes from the session at launch time. The tile id is passed as a
            // string.
            ModuleLauncher.launch(activity, module, AppSession.getInstance().getAccount().id, EventSourceType.NATURAL, String.valueOf(tile.getId()));
        });
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiError error) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.hideProgress();
            // A null error only hides the progress, with no alert.
            if (error != null) {
                baseActivity.showAlert(error.getTitle(), error.getMessage(), null);
            }
        });
    }
}
