package app.modules;

import app.activity.callbacks.ScreenUpdateTask;
import app.home.HomeScreenFragment;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * Callback of the settings request sent before a native-app tile's module opens: keeps the home
 * fragment, the tile and its module for ScreenUpdateTask 7 (token / auth payload) and 8 (error).
 */
public final class ModuleLaunchHolder implements AsyncCallback {
    public final Object fragment;
    public final Object tile;
    public final Object module;

    public ModuleLaunchHolder(Object fragment, Object tile, Object module) {
        this.fragment = fragment;
        this.tile = tile;
        this.module = module;
    }

    @Override
    public void onSuccess(RequestInfo request, Object result) {
        HomeScreenFragment home = (HomeScreenFragment) fragment;
        if (home.getActivity() != null) {
            home.getActivity().runOnUiThread(new ScreenUpdateTask(7, this, result));
        }
    }

    @Override
    public void onFailure(RequestInfo request, ApiError error) {
        HomeScreenFragment home = (HomeScreenFragment) fragment;
        if (home.getActivity() != null) {
            home.getActivity().runOnUiThread(new ScreenUpdateTask(8, this, error));
        }
    }
}
