/*
 * Handles two steps of updating a conversation's unread count, and the constructor used picks the
 * step. The order (listener, conversation, handler) gives mode 0, and (listener, handler,
 * conversation) gives mode 1. Mode 0 asks the repository whether the conversation's total unread
 * count was already synced and chains a mode 1 consumer onto the result.
 */
package com.albelix.utils;

import android.os.Handler;

import conversation.CountUpdateConsumer;
import app.member.MemberProfile;
import app.session.AppSession;

import java.util.function.Consumer;

public final class UnreadCountConsumer
        implements Consumer
{
    public final int mode;

    public final void accept(Object var1) {
        switch (mode) {
            case 0: {
                this.listener.conversationManager.repository.totalUnreadCountAlreadySyncedAsync(conversation).thenAccept(new UnreadCountConsumer(listener, handler, conversation));
                break;
            }
            case 1: {
                // The argument must be a non-null Boolean; a null throws NullPointerException when
                // unboxed.
                boolean address = (boolean) var1;

                // Only an unsynced result adds one to the current member's total; with no member
                // or member id, a ConversationTask is posted instead. The post after this block
                // runs in both cases.
                if (!address) {
                    //newly count
                    MemberProfile memberProfile = AppSession.getInstance().getCurrentMember();
                    if (memberProfile != null && memberProfile.getMemberId() != null) {
                        listener.conversationManager.repository.incrementTotalUnreadCountByOneAsync(memberProfile.getMemberId()).thenAccept(new CountUpdateConsumer(8, listener, handler));
                    } else {
                        handler.post(new ConversationTask(listener, 0));
                    }
                }
                handler.post(new androidx.compose.ui.contentcapture.c_2(15, listener, conversation));
                break;
            }
        }
    }

    public final ConversationHandler listener;
    public final Handler handler;
    public final PCUserConversation conversation;

    public UnreadCountConsumer(ConversationHandler listener, PCUserConversation conversation, Handler handler) {
        mode = 0;
        this.listener = listener;
        this.conversation = conversation;
        this.handler = handler;
    }

    public UnreadCountConsumer(ConversationHandler listener, Handler handler, PCUserConversation conversation) {
        mode = 1;
        this.listener = listener;
        this.handler = handler;
        this.conversation = conversation;
    }
}
