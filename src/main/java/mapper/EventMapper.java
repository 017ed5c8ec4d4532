package mapper;

import com.albelix.personalComm.PCMessage;

import io.reactivex.functions.Function;

/**
 * Mapper of MessageSubscriptionManager.messageEvents for MessageListActivity (kind 10, the only
 * kind the app builds): turns an incoming PCMessage into the id of its conversation ("" when it
 * has none, since a stream item can't be null).
 */
public final class EventMapper implements Function<Object, Object> {

    public final int kind;

    public EventMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object event) {
        String conversationId = ((PCMessage) event).conversationId;
        return conversationId != null ? conversationId : "";
    }
}
