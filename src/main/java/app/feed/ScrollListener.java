/*
 * One scroll listener whose mode picks one of three behaviours, with host and helper cast
 * differently per mode. Mode 0 re-arms a slider's auto-advance runnable, mode 1 loads the next
 * conversation page near the bottom, and any other mode requests older messages once the top is
 * reached. Mode 0 is what keeps ActionRunnable kind 0 cycling, because each page change scrolls
 * the pager and re-posts the runnable. The paging modes each set a flag on the host before
 * requesting, so further scrolls send nothing while that flag stays set.
 */
package app.feed;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import content.ContentPage;
import content.WidgetType;
import app.member.MemberProfile;
import app.messaging.MessageHistoryRequest;
import api.ApiRequest;
import app.session.AppSession;

import com.albelix.mfClass.MultiCallbackHandler;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.PCConversation;
import com.albelix.personalComm.PCMessage;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Mode 0 takes a SliderViewHolder host and a ContentPage helper. Mode 1 takes a
     * ConversationListFragment host, and any other mode a MessageListActivity host; both of these
     * use a LinearLayoutManager helper.
     */
    public final int mode;
    public final Object host;
    public final Object helper;

    private void handleScrollState(RecyclerView recyclerView, int newState) {}

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (this.mode) {
            case 0: {
                SliderViewHolder sliderViewHolder = (SliderViewHolder) this.host;
                ActionRunnable runnable = sliderViewHolder.autoSlideTask;
                Handler handler = sliderViewHolder.handler;
                ContentPage contentPage = (ContentPage) this.helper;
                // Only video_slider_auto sliders schedule the advance here; for other slider
                // types, scrolling has no effect.
                if (((ContentPage) contentPage).style.type == WidgetType.video_slider_auto) {
                    // Restart the auto-slide countdown after each scroll
                    handler.removeCallbacks(runnable);
                    // Because callbacks are removed first, at most one post is pending, so a burst
                    // of scrolls yields a single advance seven seconds after the last scroll.
                    handler.postDelayed(runnable, 7000L);
                }
                return;
            }
            case 1: {
                ConversationListFragment conversationListFragment1 = (ConversationListFragment) this.host;
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.helper;
                // Only downward scrolls (dy greater than 0) can trigger paging.
                if (dy > 0 && !conversationListFragment1.syncInProgress) {
                    int itemCount = linearLayoutManager.getItemCount();
                    int lastVisiblePosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // Triggers when the last fully visible position is within two of the end. With
                    // 20 items, position 18 gives 20 <= 20 and loads; position 17 gives 20 <= 19
                    // and does not.
                    if (itemCount <= (lastVisiblePosition + 2) && !(conversationListFragment1.syncInProgress)) {
                        // The flag is set before the load starts, so scroll events arriving
                        // meanwhile cannot start a second one.
                        conversationListFragment1.syncInProgress = true;
                        conversationListFragment1.loadNextPage();
                    }
                }
                return;
            } default: {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.helper;
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                MessageListActivity messageListActivity = (MessageListActivity) this.host;
                // Acts only at the very top (first visible position 0) and only when no history
                // request is already pending.
                if (messageListActivity.hasPendingAction || firstVisibleItem != 0) {
                    return;
                }
                messageListActivity.hasPendingAction = true;
                MemberProfile m = AppSession.getInstance().getMember();
                ApiRequest request = new MessageHistoryRequest(m.getMemberId(), new MultiCallbackHandler(11, messageListActivity, linearLayoutManager));
                // The first message's createdTimeString becomes the createdTime parameter, so the
                // messages list must hold at least one item at this point.
                messageListActivity.pendingRedirect = ((PCMessage) messageListActivity.messages.get(0)).createdTimeString;
                PCConversation pCConversation = messageListActivity.conversation;
                // conversationId is sent as null when no conversation is loaded.
                String str = pCConversation != null ? pCConversation.conversationId : null;

                request.addParameter("conversationId", str);
                request.addParameter("createdTime", messageListActivity.pendingRedirect);
                request.addParameter("userId", m.getMemberId());
                request.execute();
            }
        }
    }


    @Override
    public final void onScrollStateChanged(RecyclerView v, int a) {
        switch (this.mode) {
            case 0: {
                break;
            } case 1: {
                break;
            } default:{
                break;
            }
        }
    }

    public ScrollListener(int i, Object d, Object e) {
        this.mode = i;
        this.host = d;
        this.helper = e;
    }

}
