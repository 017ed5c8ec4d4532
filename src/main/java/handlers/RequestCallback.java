package handlers;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import api.ApiRequest;
import api.RequestListener;

import app.home.HomeScreenFragment;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.home.MainActivity;
import com.albelix.utils.RegionResolver;

import java.util.ArrayList;

import network.ApiError;

/**
 * Answer of the home screen's automatic club switch (RequestFactory kind 5, kind 12 here), as
 * BaseActivity's UiThreadCallback handles the same request: the clubs found become the stored
 * clubs (the first the default) and MainActivity restarts in a fresh task; error 1005 (no club)
 * opens the club search instead.
 */
public final class RequestCallback implements RequestListener {
    public final HomeScreenFragment fragment;
    public final int kind;

    public RequestCallback(HomeScreenFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onRequestSucceeded(ApiRequest request, Object result) {
        RegionResolver.resolve((ArrayList) result, true);
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            fragment.stopRefreshing();
            Intent mainIntent = new Intent(activity, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(mainIntent);
        });
    }

    @Override
    public void onRequestFailed(ApiRequest request, ApiError error) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            fragment.stopRefreshing();
            if (error != null && error.getCode() == 1005) {
                activity.startActivity(new Intent(activity, ClubSearchActivity.class));
            }
        });
    }
}
