/*
 * Bundles many small deferred UI actions into one Runnable. The kind set at construction picks a
 * branch in run, and target is cast to the type that branch expects, so a kind paired with the
 * wrong target fails with a ClassCastException. Most branches turn on a swipe-to-refresh spinner
 * and reload a list screen. Others advance a slider, poll video playback, record analytics or
 * finish a purchase step. Kind 0 is the slider holder's auto-advance task, which the mode 0
 * ScrollListener re-posts seven seconds after each scroll, and kind 1 re-posts itself every ten
 * seconds on its holder's handler.
 */
package app.feed;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import androidx.compose.runtime.q2_2;
import androidx.core.view.f1_2;

import app.api.callback.ActionConsumer;
import app.api.callback.CallbackConsumer;
import app.api.callback.LegendPaymentOwner;
import app.api.callback.ScheduleCallback;
import app.api.callback.SlotListFragment;
import app.billing.IapErrorType;
import app.billing.IapJsBridge;
import content.ContentSection;
import app.dispatch.LottieCacheHolder;
import kotlin.jvm.functions.Function0;
import app.listeners.AnalyticsEvent;
import app.member.MemberProfile;
import api.ApiRequest;
import app.session.AppSession;
import app.sso.BaseThemedActivity;
import app.tasks.RunnableTask;

import com.albelix.IAP.IapWebviewController;
import com.albelix.bettergll.R;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.courses.CoursesListActivity;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.info.InfoListViewActivity;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.LegendScheduleBaseActivity;
import com.albelix.legend.modal.CallbackDispatcher;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.SlotSchedule;
import com.albelix.legend.modal.StrikeStatus;
import com.albelix.mfClass.CartSuccessCallback;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.ScheduleDetailLicenceCallbacks;
import com.albelix.news.NewsListViewActivity;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.rewards.IncentivesActivity;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.utils.EventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.SourceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionRunnable implements Runnable {
    /**
     * Chooses the branch run executes; it is final, so one instance performs the same action every
     * time it is posted.
     */
    public final int kind;
    /**
     * Receiver of the action; its runtime type must match the cast made by the branch for this
     * kind.
     */
    public final Object target;


    @Override
    public final void run() {
        // Shared by kinds 1 and 10, each of which builds its own recorder before using it.
        EventRecorder recorder;
        String status;
        switch (this.kind) {
            case 0: {
                // Advance to the next slide, wrapping back to the first one
                SliderViewHolder sliderViewHolder = (SliderViewHolder) this.target;
                // Only the first section's item count is used. With three items, position 0 moves
                // to 1, 1 moves to 2, and 2 (size minus one) wraps to 0; true asks the pager for a
                // smooth scroll.
                sliderViewHolder.pager.setCurrentItem(sliderViewHolder.pager.getCurrentItem() != ((ContentSection) sliderViewHolder.sliderModel.sections.get(0)).items.size() - 1 ? sliderViewHolder.pager.getCurrentItem() + 1 : 0, true);
                return;
            } case 1: {
                VideoViewHolder videoViewHolder = (VideoViewHolder) this.target;
                VideoView videoView = videoViewHolder.videoView;
                View view = videoViewHolder.thumbnailView;
                // Visibility 0 is VISIBLE. The thumbnail fades over 500 ms only while it is still
                // shown and playback has not passed the preview start time, so polls made after
                // that point skip the fade.
                if (view.getVisibility() == 0 && ((long) videoView.getCurrentPosition()) <= videoViewHolder.stream.previewStartTime) {
                    view.animate().alpha(0.0f).setDuration(500L).setListener(new AnimatorListener(videoViewHolder, 0));
                }
                if (videoViewHolder.stream.trackingEnabled) {
                    recorder = new EventRecorder();
                    // A null view or one that is not playing is logged as paused; only an actively
                    // playing view is logged with the playing-status event type.
                    if (videoView == null || !videoView.isPlaying()) {
                        recorder.putHeadAttribute(EventType.VIDEO_STREAM_PLAY_PAUSED.getValue(), "eventType");
                    } else {
                        recorder.putHeadAttribute(EventType.VIDEO_PLAYING_STATUS.getValue(), "eventType");
                    }
                    recorder.putDetailAttribute("videoUrl", videoViewHolder.stream.videoUrl);
                    recorder.putDetailAttribute("isPreview", Boolean.TRUE);
                    if (videoView != null) {
                        // getCurrentPosition is in milliseconds and integer division truncates, so
                        // 12750 ms is reported as 12 seconds.
                        recorder.putDetailAttribute("playTimeSec", videoView.getCurrentPosition() / 1000);
                        status = videoView.isPlaying() ? "playing" : "paused";
                    } else {
                        // readyToPlay is used only when there is no video view at all.
                        status = "readyToPlay";
                    }
                    q2_2.u(recorder, "playerStatus", status);
                }
                // Check the player again in ten seconds
                videoViewHolder.handler.postDelayed(this, 10000L);
                return;
            } case 3: {
                ((Function0) this.target).invoke();
                return;
            } case 7: {
                ClubSearchActivity clubSearchActivity = (ClubSearchActivity) this.target;
                clubSearchActivity.swipeRefresh.setRefreshing(true);
                ClubSearchActivity.loadData(clubSearchActivity);
                return;
            } case 8: {
                IapJsBridge iapJsBridge = (IapJsBridge) this.target;
                iapJsBridge.controller.setProgressVisible(Boolean.FALSE);
                IapErrorType iapErrorType = IapErrorType.SLAPIERROR;
                IapErrorType iapErrorType2 = IapErrorType.NETWORK;
                IapWebviewController iapWebviewController = iapJsBridge.controller;
                iapWebviewController.getClass();
                String string;
                String string2;
                // The switch reads iapErrorType2, which is NETWORK, so the no-network title and
                // description are the strings shown here.
                switch (iapErrorType2) {
                    case NETWORK:
                        string = iapWebviewController.getString(R.string.default_error_title_no_networks);
                        string2 = iapWebviewController.getString(R.string.default_error_description_no_networks);
                        break;
                    case SLAPIERROR:
                        string = iapWebviewController.getString(R.string.default_error_title_unknown);
                        string2 = iapWebviewController.getString(R.string.default_error_description_unknown);
                        break;
                    default:
                        string = "";
                        string2 = "";
                        break;
                }
                iapWebviewController.flashMessage.setTitleText(string);
                iapWebviewController.flashMessage.setSubTitleText(string2);
                // With the retry button hidden, the flash message is purely informational on this
                // path.
                iapWebviewController.flashMessage.hideRetryButton();
                iapWebviewController.flashMessage.show();
            }
    return;
    case 9:
        ((LegendActivityListActivity) this.target).swipeRefresh.setRefreshing(true);
        LegendActivityListActivity.loadActivities((LegendActivityListActivity) this.target);
        return;
    case 10:
        // The target is an f1_2 whose e field holds the ScheduleCallback and whose d field holds
        // the ApiRequest logged with the result below.
        final f1_2 callbackPair = (f1_2) this.target;
        final ScheduleCallback scheduleCallback = (ScheduleCallback) callbackPair.e;
        final LegendActivityScheduleDetails legendActivityScheduleDetails = scheduleCallback.details;
        final ApiRequest apiRequest = (ApiRequest) callbackPair.d;
        int requestCode = LegendActivityScheduleDetails.REQUEST_CODE;
        legendActivityScheduleDetails.hideProgress();
        recorder = legendActivityScheduleDetails.createEventRecorder();
        MemberProfile memberProfile = legendActivityScheduleDetails.findUser();
        // Strike attributes are gathered only when a member is found; without one, the success
        // event is still recorded, just without them.
        if (memberProfile != null) {
            legendActivityScheduleDetails.memberProfile = memberProfile;
            try {
                // Member metadata is parsed as JSON. A JSONException lands in the empty catch,
                // which skips the strike attributes and showStrikeInfo, but the event below is
                // still recorded and flushed.
                final JSONObject jSONObject = new JSONObject(legendActivityScheduleDetails.memberProfile.getMetaData());
                legendActivityScheduleDetails.strikeInfo = new CallbackDispatcher(jSONObject);
                recorder.putDetailAttribute("activeStrikes", (Integer) ((StrikeStatus) legendActivityScheduleDetails.strikeInfo.target).activeStrikes);
                recorder.putDetailAttribute("leftUntilBanned", (Integer) ((StrikeStatus) legendActivityScheduleDetails.strikeInfo.target).leftUntilBanned);
                recorder.putDetailAttribute("banned", (Boolean) ((StrikeStatus) legendActivityScheduleDetails.strikeInfo.target).banned);
                // Ban start and end dates are added only for a banned member.
                if ((Boolean) ((StrikeStatus) legendActivityScheduleDetails.strikeInfo.target).banned) {
                    recorder.putDetailAttribute("banStartDate", (String) ((StrikeStatus) legendActivityScheduleDetails.strikeInfo.target).banStartDate);
                    recorder.putDetailAttribute("banEndDate", (String) ((StrikeStatus) legendActivityScheduleDetails.strikeInfo.target).banEndDate);
                }
                legendActivityScheduleDetails.showStrikeInfo();
            } catch (JSONException unused) {
            }
        }
        LegendScheduleItem legendScheduleItem = legendActivityScheduleDetails.scheduleItem;
        // sourceId prefers the loaded schedule item's id and falls back to scheduleId when no item
        // is set.
        recorder.putHeadAttribute(legendScheduleItem != null ? legendScheduleItem.getId() : legendActivityScheduleDetails.scheduleId, "sourceId");
        recorder.putHeadAttribute(EventType.MF_PROFILE_SUCCESS.getValue(), "eventType");
        recorder.putRequestResult(apiRequest, true);
        recorder.recordEvent();
        recorder.flushEvents();
        scheduleCallback.details.hideProgress();
        return;
    case 11:
        ((LegendScheduleBaseActivity) this.target).fetchCartItemCount();
        return;
    case 12:
        // The holder's target field is the LegendScheduleBaseActivity whose member, identity
        // provider and source are reported.
        LottieCacheHolder lottieCacheHolder = (LottieCacheHolder) this.target;
        MemberProfile findUser = ((LegendScheduleBaseActivity) lottieCacheHolder.target).findUser();
        BaseThemedActivity baseThemedActivity = (LegendScheduleBaseActivity) lottieCacheHolder.target;
        Integer identityProviderId = baseThemedActivity.getModule().getIdentityProviderId();
        SourceInfo sourceInfo = ((LegendScheduleBaseActivity) lottieCacheHolder.target).getSourceInfo();
        baseThemedActivity.getClass();
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(null, 18, (byte) 0);
        if (findUser != null) {
            // externalId and username are added only when a member is found.
            analyticsEvent.putDetailAttribute("externalId", findUser.getMemberId());
        }
        // providerId is added only for a positive id, so a value of 0 leaves it out.
        if (identityProviderId.intValue() > 0) {
            analyticsEvent.putHeadAttribute(identityProviderId, "providerId");
        }
        if (findUser != null) {
            analyticsEvent.putDetailAttribute("username", findUser.getUserName());
        }
        analyticsEvent.putHeadAttribute(sourceInfo.getSourceType(), "sourceType");
        analyticsEvent.recordEvent();
        return;
    // Only turns the cart list spinner on; this branch starts no load. Kind 15 does the same for
    // the payment screen.
    case 13:
        ((LegendCartListActivity) this.target).swipeContainer.setRefreshing(true);
        return;
    case 14:
        // Progress is hidden on the wrapped payment activity before its data is reloaded.
        final LegendPaymentActivity legendPaymentActivity = ((LegendPaymentOwner) this.target).activity;
        legendPaymentActivity.hideProgress();
        legendPaymentActivity.loadData();
        return;
    case 15:
        ((LegendPaymentActivity) this.target).swipeRefresh.setRefreshing(true);
        return;
    case 16:
        final SlotListFragment slotListFragment = (SlotListFragment) this.target;
        slotListFragment.swipeRefresh.setRefreshing(true);
        SlotSchedule slotData = slotListFragment.slotData;
        // With no slot data, the spinner is turned on but no load starts; otherwise slots reload
        // for the stored day offset.
        if (slotData != null) {
            slotListFragment.loadSlots(slotData.dayOffset);
        }
        return;
    case 18:
        CoursesListActivity coursesListActivity = (CoursesListActivity) this.target;
        coursesListActivity.swipeRefresh.setRefreshing(true);
        coursesListActivity.loadData();
        return;
    case 19:
        EventTypeListActivity eventTypeListActivity = (EventTypeListActivity) this.target;
        eventTypeListActivity.swipeContainer.setRefreshing(true);
        EventTypeListActivity.loadEventTypes(eventTypeListActivity);
        return;
    case 20:
        InfoListViewActivity infoListViewActivity = (InfoListViewActivity) this.target;
        infoListViewActivity.swipeRefresh.setRefreshing(true);
        InfoListViewActivity.loadList(infoListViewActivity, false);
        return;
    case 21:
        // The target is the mfClass ActionRunnable, not this class; its own target is a
        // ScheduleDetailLicenceCallbacks holding the detail screen.
        final com.albelix.mfClass.ActionRunnable actionRunnable2 = (com.albelix.mfClass.ActionRunnable) this.target;
        // Kinds 21 to 24 share a pattern: a 0-to-1 alpha animator with zero duration jumps the
        // success view straight to full opacity, the follow-up action runs, and then the view is
        // set to GONE (8).
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(((ScheduleDetailLicenceCallbacks) actionRunnable2.target).detail.checkAnimation, View.ALPHA, new float[]{0.0f, 1.0f});
        ofFloat.setDuration(0L);
        ofFloat.start();
        ((ScheduleDetailLicenceCallbacks) actionRunnable2.target).detail.handlePaymentStatus();
        ((ScheduleDetailLicenceCallbacks) actionRunnable2.target).detail.checkAnimation.setVisibility(8);
        return;
    case 22:
        final MFActivityScheduleDetail mfActivityScheduleDetail = (MFActivityScheduleDetail) this.target;
        // Same sequence on the detail screen's own check view, with reloadDetails as the follow-up
        // action.
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(mfActivityScheduleDetail.checkAnimation, View.ALPHA, new float[]{0.0f, 1.0f});
        ofFloat2.setDuration(0L);
        ofFloat2.start();
        mfActivityScheduleDetail.reloadDetails(Boolean.FALSE);
        mfActivityScheduleDetail.checkAnimation.setVisibility(8);
        return;
    case 23:
        MFCartListActivity mFCartListActivity = (MFCartListActivity) this.target;
        // The cart is fetched again before handleNextAction runs.
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(mFCartListActivity.successAnimation, View.ALPHA, new float[]{0.0f, 1.0f});
        ofFloat3.setDuration(0L);
        ofFloat3.start();
        mFCartListActivity.fetchCart(Boolean.TRUE);
        mFCartListActivity.handleNextAction();
        mFCartListActivity.successAnimation.setVisibility(8);
        return;
    case 24:
        final CartSuccessCallback cartCallback = (CartSuccessCallback) this.target;
        // The cart screen is reached through the callback's request host; unlike kind 23, this
        // branch does not fetch the cart again.
        final ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(((MFCartListActivity) cartCallback.request.host).successAnimation, View.ALPHA, new float[]{0.0f, 1.0f});
        ofFloat4.setDuration(0L);
        ofFloat4.start();
        ((MFCartListActivity) cartCallback.request.host).handleNextAction();
        ((MFCartListActivity) cartCallback.request.host).successAnimation.setVisibility(8);
        return;
    case 25:
        NewsListViewActivity newsListViewActivity = (NewsListViewActivity) this.target;
        newsListViewActivity.swipeRefresh.setRefreshing(true);
        NewsListViewActivity.refreshList(newsListViewActivity, false);
        return;
    case 26:
        final ConversationListFragment conversationListFragment = (ConversationListFragment) this.target;
        // The fetch needs the logged-in member's id; with no member or no id, nothing is fetched,
        // but refreshView still runs.
        MemberProfile m = AppSession.getInstance().getMember();
        if (m != null) {
            String memberId = m.getMemberId();
            if (memberId != null) {
                conversationListFragment.repository.getConversationsByUserIdAsync(memberId).thenAccept(new ActionConsumer(conversationListFragment, 4));
            }
        }
        // thenAccept only registers the ActionConsumer, so refreshView runs without waiting for
        // the conversations to arrive.
        conversationListFragment.refreshView();
        return;
    case 27:
        final MessageListActivity messageListActivity = (MessageListActivity) this.target;
        // RunnableTask wraps this runnable with kind 23. It is run directly when the lookup cannot
        // start; otherwise it is handed to the CallbackConsumer along with the activity.
        final RunnableTask runnableTask = new RunnableTask(this, 23);
        MemberProfile m2 = AppSession.getInstance().getMember();
        if (m2 != null) {
            String memberId2 = m2.getMemberId();
            // The lookup needs both the member id and detailArticleId; the early return leaves
            // runnableTask to the consumer.
            if (!(memberId2 == null || messageListActivity.detailArticleId == null)) {
                messageListActivity.conversationRepository.getConversationByConversationIdAndUserIdAsync(messageListActivity.detailArticleId, memberId2).thenAccept(new CallbackConsumer(7, messageListActivity, runnableTask));
                return;
            }
        }
        runnableTask.run();
        return;
    case 28:
        IncentivesActivity.loadIncentives((IncentivesActivity) this.target);
        return;
    default:
        // Every kind without its own case, such as 2, 4 to 6, 17, or anything above 28, ends here,
        // so it must carry a RewardDetailActivity target.
        RewardDetailActivity.loadReward((RewardDetailActivity) this.target);
        return;
        }
    }

    /**
     * Takes the target first and the kind second; nothing checks the pair, so a mismatch only
     * shows when run executes.
     */
    public ActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
