/*
 * Receives an asynchronous result for MessageListActivity and moves the follow-up onto the UI
 * thread. Mode 0 hands the ConversationEntity and the stored conversation id to
 * ConversationReadRunnable. Every other mode posts a different runnable with the activity and that
 * id.
 */
package com.albelix.personalComm;

import android.app.Activity;

import local.ConversationEntity;

import java.util.function.Consumer;

public final class MessageListCallback implements Consumer {
    public final int mode;
    public final MessageListActivity activity;
    /**
     * The conversation id passed to whichever runnable the mode picks.
     */
    public final String argument;


    public MessageListCallback(MessageListActivity messageList, String toRemoveConvId, int mode) {
        this.mode = mode;
        this.activity = messageList;
        this.argument = toRemoveConvId;
    }

    @Override
    public final void accept(Object arg) {
        int mode = this.mode;
        String argument = this.argument;
        Activity activity = this.activity;
        // Mode 0 casts the argument to ConversationEntity, and every other mode casts it to Integer (the new total).
        // Passing the wrong type fails with ClassCastException.
        switch (mode) {
            case 0: {
                ConversationEntity entity = (ConversationEntity) arg;
                int defaultIndex = MessageListActivity.DEFAULT_INDEX;
                // runOnUiThread is used so the UI follow-up runs on the main thread whichever
                // thread delivers the result.
                activity.runOnUiThread(new ConversationReadRunnable(this.activity, entity, argument));
                break;
            }
            default: {
                Integer total = (Integer) arg;
                int defaultIndex = MessageListActivity.DEFAULT_INDEX;
                // The cast checks that the value is an Integer, but only the activity and the
                // argument are passed to the runnable.
                activity.runOnUiThread(new androidx.compose.ui.contentcapture.c_2(13, activity, argument));
                break;
            }
        }
    }
}
