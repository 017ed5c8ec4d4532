package com.albelix.mfClass;

import com.albelix.personalComm.MessageListActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * Retry button of a screen's flash message, by kind. Kind 3 (the only kind the app builds):
 * MessageListActivity could not load its messages offline; hide the message and load again.
 */
public final class ActionClickListener implements FlashMessageListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(FlashMessage flashMessage) {
        MessageListActivity activity = (MessageListActivity) target;
        activity.flashMessage.hide(true);
        activity.fetchMessages();
    }
}
