package app.clubsearch;

import android.view.View;

import app.task.ApiResultTask;

import com.albelix.clubsearch.ClubSearchActivity;

import network.ApiError;
import network.AsyncCallback;
import network.RequestInfo;

/**
 * Callback of ClubSearchActivity's club search: the club list goes to ApiResultTask step 1 on the UI
 * thread; a failure stops the progress and shows the error in the screen's flash message.
 */
public final class ClubSearchCallback implements AsyncCallback {
    public final ClubSearchActivity activity;

    public ClubSearchCallback(ClubSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(RequestInfo requestInfo, Object result) {
        this.activity.runOnUiThread(new ApiResultTask(this, result, requestInfo, 1));
    }

    @Override
    public final void onFailure(RequestInfo requestInfo, ApiError error) {
        final ClubSearchActivity activity = this.activity;
        activity.runOnUiThread(() -> {
            activity.progressView.setVisibility(View.INVISIBLE);
            activity.swipeRefresh.setRefreshing(false);
            if (error != null) {
                activity.flashMessage.setTitleText(error.getTitle());
                activity.flashMessage.setSubTitleText(error.getSubTitle());
                activity.flashMessage.show();
            }
        });
    }
}
