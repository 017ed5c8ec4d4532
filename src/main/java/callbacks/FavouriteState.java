/*
 * Each callback method switches on kind, so an instance is meant for the one callback its caller
 * registered it for. Most retry kinds reach their screen through a chain: target is the runnable
 * or task that showed the message, its owner is a request listener, and that listener's target or
 * list is the screen. The answers for kinds 11 and 19 are posted as runnables to their screen's UI
 * thread. All four object fields hold the constructor's single argument.
 */
package callbacks;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ApiRequest;
import api.RequestListener;
import app.activity.callbacks.ScheduleItemListener;
import app.activity.callbacks.ScreenUpdateTask;
import app.client.MultiHandler;
import app.fentelor.ResponseRunnable;
import app.holder.ActivityHolder;
import app.home.HomeFragment;
import app.home.ApiCallbackDispatcher;
import app.home.ClubHomeFragment;
import bradalor.GetSessionRunnable;
import bradalor.PlayListFragment;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.CancelErrorTask;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import network.ApiError;

/**
 * Small app listeners R8 merged under one name, chosen by kind: mostly the retry buttons of flash
 * messages (hide the message, load the screen again), two pull-to-refresh listeners (10, 24) and
 * one request listener (19). target is the screen or the task that showed the message.
 */
public final class FavouriteState implements FlashMessageListener, SwipeRefreshLayout.OnRefreshListener, RequestListener {
    /**
     * This field is typed as Object because each kind expects a different class, and every use
     * casts it to the class its kind needs.
     */
    public final Object target;
    /** The same object as target (the names other callers read). */
    public final Object activity;
    public final Object owner;
    /** The same object again: the BL details screen of kind 11 (CancelErrorTask reads details). */
    public final Object details;
    public final int kind;

    /**
     * kind is not checked here. An unlisted value only shows up in the default branch of whichever
     * callback fires.
     */
    public FavouriteState(Object target, int kind) {
        this.target = target;
        this.activity = target;
        this.owner = target;
        // The same object under four names lets each caller read whichever field it knows and
        // reach the same screen or task.
        this.details = target;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(FlashMessage flashMessage) {
        // Each retry hides the message, then starts the same load the screen used. Kind 14, for
        // example, takes ResponseRunnable.owner as an ActivityHolder, and that holder's target is
        // the CompletedWorkoutsActivity that gets fetchPage.
        switch (kind) {
            case 3: {
                // The camera permission was refused: open this app's settings page.
                QRCodeScannActivity scanner = (QRCodeScannActivity) target;
                // The package URI points the settings action at this app's own details page.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + scanner.getPackageName()));
                scanner.startActivity(intent);
                return;
            }
            case 6: {
                // For kind 6, the runnable's owner is a ScheduleItemListener, and the screen is
                // that listener's list field rather than its target.
                BLActivityScheduleList list = ((ScheduleItemListener) ((ResponseRunnable) target).owner).list;
                list.flashMessage.hide(true);
                list.loadSchedules();
                return;
            }
            case 8: {
                // Kind 8 goes through a MultiHandler. Kind 9 below receives the bookings screen
                // itself and reloads it the same way.
                BLMyBookingsViewActivity bookings = (BLMyBookingsViewActivity) ((MultiHandler) ((ScreenUpdateTask) target).owner).target;
                bookings.flashMessage.hide(true);
                bookings.loadBookings(true);
                return;
            }
            case 9: {
                BLMyBookingsViewActivity bookings = (BLMyBookingsViewActivity) target;
                bookings.flashMessage.hide(true);
                bookings.loadBookings(true);
                return;
            }
            case 13: {
                // Kind 13 reaches the club home fragment through the dispatcher's owner, and the
                // fragment reloads through its static refresh.
                ClubHomeFragment options = ((ApiCallbackDispatcher) ((ScreenUpdateTask) target).owner).owner;
                options.flashMessage.hide(true);
                ClubHomeFragment.refresh(options);
                return;
            }
            case 14: {
                CompletedWorkoutsActivity screen = (CompletedWorkoutsActivity) ((ActivityHolder) ((ResponseRunnable) target).owner).target;
                screen.flashMessage.hide(true);
                CompletedWorkoutsActivity.fetchPage(screen);
                return;
            }
            case 15: {
                FavListActivity screen = (FavListActivity) ((ActivityHolder) ((ResponseRunnable) target).owner).target;
                screen.flashMessage.hide(true);
                FavListActivity.fetchPage(screen);
                return;
            }
            case 16: {
                FilterSearchResultsActivity screen = (FilterSearchResultsActivity) ((ActivityHolder) ((ResponseRunnable) target).owner).target;
                screen.flashMessage.hide(true);
                FilterSearchResultsActivity.submitFilter(screen);
                return;
            }
            case 17: {
                LiveStreamViewAllActivity screen = (LiveStreamViewAllActivity) ((ActivityHolder) ((ResponseRunnable) target).owner).target;
                screen.flashMessage.hide(true);
                screen.loadStreams();
                return;
            }
            // Kinds 18 and 20 share one retry: both reload the PlayListFragment's filter counts.
            case 18:
            case 20: {
                PlayListFragment screen = (PlayListFragment) requestOwner();
                screen.flashMessage.hide(true);
                screen.fetchFilterCounts();
                return;
            }
            case 21: {
                PlayListViewAllActivity screen = (PlayListViewAllActivity) requestOwner();
                screen.flashMessage.hide(true);
                PlayListViewAllActivity.loadPlayList(screen);
                return;
            }
            case 22: {
                RecentlyViewedActivity screen = (RecentlyViewedActivity) requestOwner();
                screen.flashMessage.hide(true);
                RecentlyViewedActivity.fetchPage(screen);
                return;
            }
            case 25: {
                TagListActivity screen = (TagListActivity) requestOwner();
                screen.flashMessage.hide(true);
                screen.loadData();
                return;
            }
            // Unlisted kinds only hide the message. They use the FlashMessage passed in, since
            // target is not cast.
            default:
                flashMessage.hide(true);
                return;
        }
    }

    /** The screen of the GetSessionRunnable that showed the message. */
    private Object requestOwner() {
        // target is a GetSessionRunnable whose target is a RequestTarget. That listener's owner is
        // the screen, so this serves kinds 18, 20, 21, 22 and 25.
        return ((RequestTarget) ((GetSessionRunnable) target).target).owner;
    }

    @Override
    public void onRefresh() {
        // Only kind 10 is told apart here. Every other kind is taken as the tag list, so target
        // must then be a TagListActivity.
        switch (kind) {
            case 10:
                HomeFragment.loadScreen((HomeFragment) target);
                return;
            default:
                // Kind 24: the tag list's pull-to-refresh.
                ((TagListActivity) target).loadData();
                return;
        }
    }

    /**
     * Kind 19: the article of PlayListActivityDetail; ScreenUpdateTask 23/24 show it or the error.
     * Kind 11: the cancellation of BLActivityScheduleDetails; ResponseRunnable 8 or CancelErrorTask.
     */
    @Override
    public void onRequestSuccess(ApiRequest request, Object result) {
        // Kind 11 is checked first, and every other kind is taken as 19. In that case the stream
        // is stored on the screen from the request's own thread, and ScreenUpdateTask 23 then runs
        // on the UI thread.
        if (kind == 11) {
            ((BLActivityScheduleDetails) target).runOnUiThread(new ResponseRunnable(this, result, request, 8));
            return;
        }
        // the loaded stream is the screen's before ScreenUpdateTask 23 shows it (as StreamCallback does for the player)
        ((PlayListActivityDetail) target).stream = (com.albelix.videoPlayer.Stream) result;
        ((PlayListActivityDetail) target).runOnUiThread(new ScreenUpdateTask(23, this, result));
    }

    @Override
    public void onRequestError(ApiRequest request, ApiError error) {
        // Errors take the same split: CancelErrorTask for the cancellation and ScreenUpdateTask 24
        // for the article. Both run on their screen's UI thread.
        if (kind == 11) {
            ((BLActivityScheduleDetails) target).runOnUiThread(new CancelErrorTask(this, error, request));
            return;
        }
        ((PlayListActivityDetail) target).runOnUiThread(new ScreenUpdateTask(24, this, error));
    }
}
