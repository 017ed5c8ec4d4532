package mapper;

import com.albelix.personalComm.PCMessage;

import io.reactivex.functions.Function;

/**
 * Mapper of MessageSubscriptionManager.messageEvents for MessageListActivity (kind 10, the only
 * kind the app builds): hands each incoming item on as the PCMessage (MultiCallbackHandler mode 12
 * takes it into the open conversation, UiActionRunnable 5).
 */
public final class EventMapper implements Function<Object, Object> {

    public final int kind;

    public EventMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object event) {
        return (PCMessage) event;
    }
}
