/*
 * Applies a finished load to the screen or object it belongs to, chosen by kind, with target and
 * value cast to match. The favourites and message branches refill the screen's own list in place
 * and redraw its adapter. Kind 12 also sorts, then either shows the empty state or scrolls to the
 * newest message. Kind 13 only asks for a fresh unread count, and kind 14 stores and publishes it.
 */
package androidx.compose.ui.contentcapture;

import com.albelix.legend.LegendFavouritesListActivity;
import com.albelix.mfClass.MFActivityScheduleFavouriteList;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.utils.MessageSubscriptionManager;

import java.util.Collections;
import java.util.List;

/**
 * App UI-thread tasks R8 grouped under a library-package name (their bodies were lost); kind picks
 * the screen a loaded result is shown on (ActionConsumer): 8 Legend favourites, 10 MF favourites,
 * 11 conversation list, 12 a conversation's messages, 13 a conversation's unread count was taken off the
 * member's total (MessageListCallback), 14 the member's total unread count.
 */
public final class c_2 implements Runnable {

    public final int kind;
    public final Object target;
    /**
     * A list for kinds 8, 10, 11 and 12, an Integer or null for 14, and not read by 13.
     */
    public final Object value;

    public c_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                LegendFavouritesListActivity activity = (LegendFavouritesListActivity) target;
                // Clearing and refilling keeps the same list object, so the screen's field and its
                // adapter share it.
                activity.favourites.clear();
                activity.favourites.addAll((List) value);
                activity.adapter.items = activity.favourites;
                activity.adapter.notifyDataSetChanged();
                activity.updateEmptyState();
                return;
            }
            case 10: {
                MFActivityScheduleFavouriteList activity = (MFActivityScheduleFavouriteList) target;
                activity.favourites.clear();
                activity.favourites.addAll((List) value);
                activity.adapter.items = activity.favourites;
                activity.adapter.notifyDataSetChanged();
                activity.updateEmptyState();
                return;
            }
            case 11: {
                ((ConversationListFragment) target).setConversations((List) value);
                return;
            }
            case 12: {
                MessageListActivity activity = (MessageListActivity) target;
                activity.messages.clear();
                activity.messages.addAll((List) value);
                activity.messageAdapter.items = activity.messages;
                // The adapter shares the list, so sorting before the redraw puts messages oldest
                // first, with undated ones last.
                Collections.sort(activity.messages, new androidx.compose.ui.c_2(11));
                activity.messageAdapter.notifyDataSetChanged();
                // An empty result shows the empty or error state and skips the scroll, which would
                // target position -1.
                if (activity.messages.isEmpty()) {
                    activity.showEmptyOrError();
                    return;
                }
                activity.flashMessage.hide(false);
                // The last index holds the newest message after the sort.
                activity.messageRecyclerView.smoothScrollToPosition(activity.messages.size() - 1);
                return;
            }
            case 13: {
                // Target and value are not read here.
                MessageSubscriptionManager.getInstance().refreshUnreadCount();
                return;
            }
            case 14: {
                MessageSubscriptionManager manager = (MessageSubscriptionManager) target;
                // A null count is taken as 0.
                Integer count = value != null ? (Integer) value : Integer.valueOf(0);
                // The field is set before the subject emits, so subscribers reading unreadCount
                // see the new value.
                manager.unreadCount = count;
                manager.unreadCountSubject.onNext(count);
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
