package com.albelix.utils;

/** Outcome of the anonymous user creation at start-up: null while pending, then true or false. */
public final class LoadingIndicator {
    public static volatile Boolean succeeded;

    public static void markSucceeded() {
        succeeded = Boolean.TRUE;
    }

    public static void markFailed() {
        succeeded = Boolean.FALSE;
    }
}
