package app.api.callback;

import com.albelix.personalComm.PCConversation;
import com.albelix.personalComm.PCMessage;

import java.util.function.Predicate;

/**
 * Filter of ConversationListFragment.pendingItems, by kind. Kind 5 (the only kind the app builds):
 * a pending message that belongs to the tapped conversation. [judgement: the pending items are
 * PCMessages, as MessageListActivity reads them back as a PCMessage list]
 */
public final class ConversationMatcher implements Predicate<Object> {
    public final PCConversation conversation;
    public final int kind;

    public ConversationMatcher(PCConversation conversation, int kind) {
        this.conversation = conversation;
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        return item instanceof PCMessage
                && conversation.conversationId != null
                && conversation.conversationId.equals(((PCMessage) item).conversationId);
    }
}
