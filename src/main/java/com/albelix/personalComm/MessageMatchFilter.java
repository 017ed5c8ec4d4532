package com.albelix.personalComm;

import java.util.function.Predicate;

/**
 * Finds a message already in a conversation's list (kind 1: the same message id as the message
 * that just arrived), so a message delivered twice gets one row.
 */
public final class MessageMatchFilter implements Predicate<Object> {
    public final PCMessage message;
    public final int kind;

    public MessageMatchFilter(PCMessage message, int kind) {
        this.message = message;
        this.kind = kind;
    }

    @Override
    public boolean test(Object other) {
        return other instanceof PCMessage && message.id != null && message.id.equals(((PCMessage) other).id);
    }
}
