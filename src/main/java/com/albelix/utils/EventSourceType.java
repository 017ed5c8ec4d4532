package com.albelix.utils;

/** Where an analytics event started: the user's own navigation, a push message or a migration. */
public enum EventSourceType {
    NATURAL(1),
    PUSH_MESSAGE(2),
    MIGRATION(3);

    public static final String PARCEL_KEY = "EventSourceType_PARCEL_KEY";

    private final int value;

    EventSourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
