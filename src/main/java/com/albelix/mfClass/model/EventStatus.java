package com.albelix.mfClass.model;

/** Whether an MF schedule item takes place (the answer's "eventStatus"). */
public enum EventStatus {
    ACTIVE("active"),
    CANCELLED("cancelled");

    private final String value;

    EventStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The status of an API value; anything but "cancelled" is ACTIVE. */
    public static EventStatus fromString(String value) {
        return CANCELLED.value.equalsIgnoreCase(value) ? CANCELLED : ACTIVE;
    }
}
