/*
 * Routes a video-library screen's pull-to-refresh and request callbacks by the kind fixed at
 * construction, casting owner to the screen type that kind implies, so an owner of the wrong type
 * fails with ClassCastException. Every request result, success or error, is posted to the owner's
 * UI thread through runOnUiThread. Kind 17 handles its own answer; every other kind passes it to
 * GetSessionRunnable with mode 11 or 12.
 */
package listeners;

import android.app.Activity;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiRequest;
import api.RequestListener;

import app.activity.callbacks.ScreenUpdateTask;
import app.listeners.LegendLicenceCallback;

import bradalor.GetSessionRunnable;
import bradalor.PlayListFragment;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;

import network.ApiError;

import requests.ShopFrontRequest;

/**
 * Refresh listener and request callback of the video-library screens, by kind: 16 pull-to-refresh
 * of the library landing page, 19 of a playlist "view all", 20 of recently viewed; 17 the
 * favourite toggle of a playlist detail (ScreenUpdateTask 22 shows the new state); 21 the tag
 * list's header request (bradalor.GetSessionRunnable 11 loaded / 12 failed).
 */
public class CallbackHolder implements RequestListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The object each handler casts by kind: a PlayListFragment for kind 16's refresh, and an
     * Activity whenever a request result is posted.
     */
    public final Object owner;
    public final int kind;

    public CallbackHolder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            case 16:
                ((PlayListFragment) owner).fetchFilterCounts();
                break;
            case 19:
                PlayListViewAllActivity.loadPlayList((PlayListViewAllActivity) owner);
                break;
            // Any kind other than 16 and 19 lands here, so the owner must be a
            // RecentlyViewedActivity; paging restarts at page 1 before the fetch.
            default: {
                RecentlyViewedActivity activity = (RecentlyViewedActivity) owner;
                activity.pageNo = 1;
                activity.endReached = true;
                RecentlyViewedActivity.fetchPage(activity);
                break;
            }
        }
    }

    @Override
    public void onRequestSuccess(ApiRequest request, Object result) {
        // Kind 17 takes the favourite state from the request it sent rather than from result, and
        // ScreenUpdateTask 22 shows it.
        if (kind == 17) {
            PlayListActivityDetail detail = (PlayListActivityDetail) owner;
            // Request kind 1 added the favourite, kind 2 removed it.
            Boolean favourite = ((ShopFrontRequest) request).kind == 1;
            detail.runOnUiThread(new ScreenUpdateTask(22, new LegendLicenceCallback(detail, 22), favourite));
            return;
        }
        ((Activity) owner).runOnUiThread(new GetSessionRunnable(this, result, request, 11));
    }

    @Override
    public void onRequestError(ApiRequest request, ApiError error) {
        // When a favourite toggle fails, the play button is re-activated and the spinner hidden
        // before the error's title and message are shown, all on the UI thread.
        if (kind == 17) {
            PlayListActivityDetail detail = (PlayListActivityDetail) owner;
            detail.runOnUiThread(() -> {
                detail.playButton.setActivated(true);
                detail.progressWheel.setVisibility(View.GONE);
                detail.showAlert(error.getTitle(), error.getMessage(), null);
            });
            return;
        }
        ((Activity) owner).runOnUiThread(new GetSessionRunnable(this, error, request, 12));
    }
}
