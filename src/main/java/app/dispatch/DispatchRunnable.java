/*
 * Runs one of many small UI, reload or analytics actions, chosen by an integer code fixed at
 * construction. The constructor stores a target object and the code, and run switches on the code,
 * casts the target to the class that branch expects and acts on it. Most branches turn on a
 * pull-to-refresh spinner and then start a reload on the target screen; others detach a banner,
 * log analytics, navigate or adjust layout. The object holds only these two final fields, so one
 * instance can be posted again and again, and the case 23 branch reposts itself through its
 * target's handler.
 */
package app.dispatch;

import app.feed.AnimatorListener;
import app.listeners.AnalyticsEvent;
import banner.BannerHolder;
import app.fentelor.ScheduleBookingBase;
import listeners.CallbackHolder;
import callbacks.FavouriteState;
import app.client.DispatchHolder;
import app.home.HomeFragment;
import app.member.MemberProfile;
import modules.ModuleActivity;
import app.session.AppSession;
import app.home.ApiResponseHandler;
import app.home.ClubHomeFragment;
import app.home.HomeScreenFragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.compose.runtime.q2_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.gsActivity.views.GSMulitDaySlotPickerView;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.home.MainActivity;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.EventType;
import com.albelix.videoPlayer.StreamType;
import com.albelix.views.OverlayRemover;

import java.lang.ref.ReferenceQueue;


public final class DispatchRunnable implements Runnable {
    /**
     * Branch selector read by run; each listed case number expects its own target class, and any
     * number not listed falls to the default branch.
     */
    public final int type;
    /**
     * Object the chosen branch casts and acts on; a target whose class does not match the branch
     * for its type makes run throw ClassCastException.
     */
    public final Object target;

    /**
     * Arguments come as target then type, the reverse of the field declaration order.
     */
    public DispatchRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case casts the target first, so a matching class is the precondition; several cases
        // cast to a holder and then act on an object stored inside it.
        switch (this.type) {
            case 3:
                // Take the banner holder from the remover, detach its view from the parent stored
                // beside it, then clear its visible flag.
                OverlayRemover overlayRemover = (OverlayRemover) this.target;
                ViewGroup viewGroup = ((BannerHolder) overlayRemover.holder).parent;
                View view = ((BannerHolder) overlayRemover.holder).view;
                viewGroup.removeView(view);
                BannerHolder bannerHolder = (BannerHolder) overlayRemover.holder;
                bannerHolder.visible = false;
                bannerHolder.getClass();
                break;
            case 5:
                ((GSMulitDaySlotPickerView) this.target).invalidate();
                break;
            case 6:
                ((GSActivityScheduleList) this.target).swipeRefreshLayout.setRefreshing(true);
                break;
            case 7:
                // The target here is a holder whose instance_field is the schedule screen; the
                // event is logged for that screen's current user, with a null second argument and
                // the NATURAL source type.
                ScheduleBookingBase scheduleBookingBase = (ScheduleBookingBase) ((DispatchHolder) this.target).instance_field;
                scheduleBookingBase.logMemberEvent(scheduleBookingBase.currentUser, null, EventSourceType.NATURAL);
                break;
            case 8:
                ((GSTopUpCreditsActivity) this.target).loadCredits();
                break;
            case 11:
                ((BLActivityScheduleList) this.target).swipeRefreshLayout.setRefreshing(true);
                break;
            case 12:
                ModuleActivity moduleActivity = (ModuleActivity) ((CallbackHolder) this.target).owner;
                AnalyticsEvent apiRequest = new AnalyticsEvent(null, 18, (byte) 0);
                // The member id and username are added only when a profile exists, while the
                // provider id and source type are always added, so a request without a profile
                // still carries those two fields.
                MemberProfile memberProfile = moduleActivity.getMemberProfile();
                if (memberProfile != null) {
                    apiRequest.addParam("externalId", memberProfile.getMemberId());
                }
                // addValue and addField take the value first and the key second, the reverse of
                // addParam.
                apiRequest.addValue(moduleActivity.getModule().getIdentityProviderId(), "providerId");
                if (memberProfile != null) {
                    apiRequest.addParam("username", memberProfile.getUserName());
                }
                apiRequest.addField(moduleActivity.getEventSource().getSourceType(), "sourceType");
                apiRequest.execute();
                // The sync flag is written once execute has been called, whatever that call's
                // outcome; apply saves the preference asynchronously, unlike commit.
                SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
                editor.putBoolean("SyncBLUserIdStatus", true);
                editor.apply();
                break;
            case 14:
                HomeFragment.loadScreen((HomeFragment) this.target);
                break;
            case 15:
                FavouriteState favouriteState = (FavouriteState) this.target;
                // The intent is built from the home screen fragment stored in the favourite
                // state's target, not from this runnable's target directly, and the same fragment
                // then starts it.
                Intent intent = new Intent(((HomeScreenFragment) favouriteState.target).getContext(), MainActivity.class);
                intent.addFlags(268468224);
                ((HomeScreenFragment) favouriteState.target).startActivity(intent);
                break;
            case 16:
                HomeScreenFragment homeScreenFragment = (HomeScreenFragment) this.target;
                // A view's height stays zero until layout has measured it, so in that case the
                // offsets are left unchanged.
                int height = homeScreenFragment.swipeRefreshLayout.getHeight();
                if (height > 0) {
                    // End offset is the height minus 40dp, halved; start is 24dp above that. With
                    // height 1000 and density 2, end is (1000 - 80) / 2 = 460 and start is 460 -
                    // 48 = 412. Both are clamped at 0, so height 50 gives -15 and -63, each raised
                    // to 0.
                    int applyDimension = (height - (int) (homeScreenFragment.getResources().getDisplayMetrics().density * 40.0f)) / 2;
                    int applyDimension2 = applyDimension - (int) (homeScreenFragment.getResources().getDisplayMetrics().density * 24.0f);
                    SwipeRefreshLayout swipeRefreshLayout = homeScreenFragment.swipeRefreshLayout;
                    int max = Math.max(0, applyDimension2);
                    int max2 = Math.max(0, applyDimension);
                    swipeRefreshLayout.getClass();
                    swipeRefreshLayout.setProgressViewOffset(false, max, max2);
                    break;
                }
                break;
            case 17:
                ApiResponseHandler apiResponseHandler = (ApiResponseHandler) this.target;
                ClubHomeFragment clubHome = apiResponseHandler.owner;
                // getActivity returns null once the fragment is detached, and the resulting
                // NullPointerException is swallowed so the dialog below is still dismissed.
                try {
                    ((BaseActivity) clubHome.getActivity()).hideProgress();
                } catch (NullPointerException unused2) {
                }
                ClubHomeFragment.dismissDialog(clubHome);
                break;
            case 18:
                // Cases 18, 19 and 27 share one sequence: spinner on, page field back to 1,
                // endReached set, then the static fetch helper; only the field names differ
                // between classes (pageNo versus page).
                CompletedWorkoutsActivity completedWorkoutsActivity = (CompletedWorkoutsActivity) this.target;
                completedWorkoutsActivity.swipeRefresh.setRefreshing(true);
                completedWorkoutsActivity.pageNo = 1;
                completedWorkoutsActivity.endReached = true;
                CompletedWorkoutsActivity.fetchPage(completedWorkoutsActivity);
                break;
            case 19:
                FavListActivity favListActivity = (FavListActivity) this.target;
                favListActivity.swipeRefresh.setRefreshing(true);
                favListActivity.page = 1;
                favListActivity.endReached = true;
                FavListActivity.fetchPage(favListActivity);
                break;
            case 20:
                FilterSearchResultsActivity filterSearchResultsActivity = (FilterSearchResultsActivity) this.target;
                filterSearchResultsActivity.swipeRefresh.setRefreshing(true);
                FilterSearchResultsActivity.submitFilter(filterSearchResultsActivity);
                break;
            case 21:
                LiveStreamViewAllActivity liveStreamViewAllActivity = (LiveStreamViewAllActivity) this.target;
                liveStreamViewAllActivity.swipeRefresh.setRefreshing(true);
                liveStreamViewAllActivity.loadStreams();
                break;
            case 22:
                bradalor.PlayListFragment playListFragment = (bradalor.PlayListFragment) this.target;
                playListFragment.swipeRefreshLayout.setRefreshing(true);
                playListFragment.fetchFilterCounts();
                break;
            case 23:
                PlayListActivityDetail playListActivityDetail = (PlayListActivityDetail) this.target;
                // Analytics are recorded only for streams whose preview is billable; the overlay
                // fade and the ten-second repost below run either way.
                if (playListActivityDetail.stream.getPreviewIsBillable()) {
                    int i = playListActivityDetail.getResources().getConfiguration().orientation;
                    // putHeadAttribute takes the value first and the key second, while
                    // putDetailAttribute takes the key first.
                    EventRecorder eventRecorder = playListActivityDetail.getEventRecorder();
                    VideoView videoView = playListActivityDetail.videoView;
                    if (videoView != null && videoView.isPlaying()) {
                        eventRecorder.putHeadAttribute(EventType.VIDEO_PLAYING_STATUS.getValue(), "eventType");
                    } else {
                        eventRecorder.putHeadAttribute(EventType.VIDEO_STREAM_PLAY_PAUSED.getValue(), "eventType");
                    }
                    if (playListActivityDetail.stream.getType() == StreamType.VOD) {
                        eventRecorder.putDetailAttribute("streamType", "VIDEO");
                    } else {
                        eventRecorder.putDetailAttribute("streamType", "LIVE");
                    }
                    eventRecorder.putDetailAttribute("streamId", playListActivityDetail.stream.getId());
                    eventRecorder.putDetailAttribute("videoUrl", playListActivityDetail.stream.getVideoUrl());
                    eventRecorder.putDetailAttribute("streamStatus", playListActivityDetail.stream.getStatus().name());
                    eventRecorder.putDetailAttribute("isPreview", Boolean.TRUE);
                    // Status defaults to readyToPlay when there is no video view; otherwise
                    // playTimeSec is the position in whole seconds, so 12345 ms gives 12, and the
                    // status becomes playing or paused.
                    String str = "readyToPlay";
                    VideoView videoView2 = playListActivityDetail.videoView;
                    if (videoView2 != null) {
                        eventRecorder.putDetailAttribute("playTimeSec", videoView2.getCurrentPosition() / 1000);
                        str = playListActivityDetail.videoView.isPlaying() ? "playing" : "paused";
                    }
                    q2_2.u(eventRecorder, "playerStatus", str);
                }
                // Fade the preview overlay out over 500 ms only while its visibility is 0 and
                // playback has not passed the stream's preview start time; the listener receives
                // the activity with code 17.
                if (playListActivityDetail.previewOverlay.getVisibility() == 0 && playListActivityDetail.videoView != null && playListActivityDetail.videoView.getCurrentPosition() <= playListActivityDetail.stream.prevStartTime) {
                    playListActivityDetail.previewOverlay.animate().alpha(0.0f).setDuration(500L).setListener(new AnimatorListener(playListActivityDetail, 17));
                }
                // Repost this same runnable on the activity's handler after 10000 ms, so the
                // branch repeats every ten seconds until the callback is removed from that
                // handler.
                playListActivityDetail.handler.postDelayed(this, 10000L);
                break;
            case 24:
                CallbackHolder callbackHolder = (CallbackHolder) this.target;
                ((PlayListActivityDetail) callbackHolder.owner).playButton.setActivated(true);
                ((PlayListActivityDetail) callbackHolder.owner).progressWheel.setVisibility(8);
                break;
            case 25:
                bradalor.BradaLorFragment collectionFragment = (bradalor.BradaLorFragment) this.target;
                collectionFragment.swipeRefreshLayout.setRefreshing(true);
                collectionFragment.loadContent();
                break;
            case 26:
                PlayListViewAllActivity playListViewAllActivity = (PlayListViewAllActivity) this.target;
                playListViewAllActivity.swipeRefresh.setRefreshing(true);
                PlayListViewAllActivity.loadPlayList(playListViewAllActivity);
                break;
            case 27:
                RecentlyViewedActivity recentlyViewedActivity = (RecentlyViewedActivity) this.target;
                recentlyViewedActivity.swipeRefresh.setRefreshing(true);
                recentlyViewedActivity.pageNo = 1;
                recentlyViewedActivity.endReached = true;
                RecentlyViewedActivity.fetchPage(recentlyViewedActivity);
                break;
            case 28:
                bradalor.BradaLorFragment bradaLorFragment = (bradalor.BradaLorFragment) this.target;
                // Unlike case 25, which reloads this fragment class every time, this reload
                // happens only when tabIndex is null; otherwise the runnable does nothing.
                if (bradaLorFragment.tabIndex == null) {
                    bradaLorFragment.swipeRefreshLayout.setRefreshing(true);
                    bradaLorFragment.loadContent();
                    break;
                }
                break;
            default:
                // Every code without its own case, including 0 to 2, 4, 9, 10, 13 and anything
                // above 28, lands here and is handled as a tag list refresh.
                TagListActivity tagListActivity = (TagListActivity) this.target;
                tagListActivity.swipeRefresh.setRefreshing(true);
                tagListActivity.loadData();
                break;
        }
    }
}
