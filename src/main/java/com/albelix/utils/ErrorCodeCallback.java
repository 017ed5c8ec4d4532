package com.albelix.utils;

import io.reactivex.functions.Function;

/**
 * Mapper of MessageSubscriptionManager.messageStream for the conversation list (kind 9, the only
 * kind the app builds): hands each item on as the updated PCUserConversation.
 */
public final class ErrorCodeCallback implements Function<Object, Object> {

    public final int kind;

    public ErrorCodeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object item) {
        return (PCUserConversation) item;
    }
}
