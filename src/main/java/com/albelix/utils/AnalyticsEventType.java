/*
 * Lists the analytics event kinds, each with a fixed integer code from 1 to 8.
 */
package com.albelix.utils;

public enum AnalyticsEventType {

    MODULE_OPEN(1),
    CLUB_SEARCH(2),
    BEACON_ENTER(3),
    BEACON_EXIT(4),
    NEWS_ARTICLE_VIEW(5),
    INFO_ARTICLE_VIEW(6),
    SHARE(7),
    CODE_SCAN(8);

    private final int value;

    AnalyticsEventType(int value) {
        this.value = value;
    }

    /**
     * Finds the kind by a linear scan of the codes; an unknown code such as 0 or 9 returns
     * MODULE_OPEN rather than null.
     */
    public static AnalyticsEventType fromInt(int value) {
        for (AnalyticsEventType eventType : values()) {
            if (eventType.getValue() == value) {
                return eventType;
            }
        }
        return MODULE_OPEN; // Default value
    }

    public int getValue() {
        return value;
    }
}
