package app.api.callback;

import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.PCConversation;

import java.util.function.Consumer;

import local.ConversationEntity;

/**
 * Consumer chosen by kind; kind 7: the stored conversation a MessageListActivity opened by id was
 * looked up, it becomes the screen's conversation and then the task (load and bind) runs on the UI
 * thread.
 */
public final class CallbackConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final Object task;

    public CallbackConsumer(int kind, Object target, Object task) {
        this.kind = kind;
        this.target = target;
        this.task = task;
    }

    @Override
    public final void accept(Object value) {
        MessageListActivity activity = (MessageListActivity) this.target;
        ConversationEntity entity = (ConversationEntity) value;
        activity.runOnUiThread(() -> {
            if (entity != null) {
                activity.conversation = new PCConversation(entity);
            }
            ((Runnable) this.task).run();
        });
    }
}
