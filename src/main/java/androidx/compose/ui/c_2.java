package androidx.compose.ui;

import com.albelix.agreements.MFAgreement;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.personalComm.PCConversation;
import com.albelix.personalComm.PCMessage;
import com.albelix.videoPlayer.CommentItem;

import java.util.Comparator;
import java.util.Date;

/**
 * App comparators R8 grouped under a library-package name (their bodies were lost); kind picks the
 * list, the ordering follows what the caller sorts and shows. Items without a date sort last.
 * 8: upcoming MF bookings (MFScheduleItem), earliest start first; 9: past MF bookings, latest
 * start first (MFBookingsListViewActivity, mfClass.ActionRunnable 8); 10: conversations
 * (PCConversation), latest message first (ConversationListFragment, as its setConversations);
 * 11: messages (PCMessage), oldest first, the newest at the bottom where the list scrolls to
 * (MessageListActivity); 14: video comments (CommentItem), oldest first, new ones are appended
 * (CommentsLoadedRunnable, AddCommentRunnable); 23: MF agreements (MFAgreement), latest start
 * first [judgement] (ResultRunnable).
 */
public final class c_2 implements Comparator<Object> {

    public final int kind;

    public c_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 8:
                return ascending(((MFScheduleItem) a).getStartTime(), ((MFScheduleItem) b).getStartTime());
            case 9:
                return descending(((MFScheduleItem) a).getStartTime(), ((MFScheduleItem) b).getStartTime());
            case 10:
                return descending(((PCConversation) a).lastMessageAtDate, ((PCConversation) b).lastMessageAtDate);
            case 11:
                return ascending(((PCMessage) a).getCreatedDate(), ((PCMessage) b).getCreatedDate());
            case 14:
                return ascending(((CommentItem) a).createdAt, ((CommentItem) b).createdAt);
            case 23:
                return descending(((MFAgreement) a).startDate, ((MFAgreement) b).startDate);
            default:
                throw new IllegalArgumentException("Unknown comparator kind " + kind);
        }
    }

    private static int ascending(Date a, Date b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? 1 : -1);
        }
        return a.compareTo(b);
    }

    private static int descending(Date a, Date b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? 1 : -1);
        }
        return b.compareTo(a);
    }
}
