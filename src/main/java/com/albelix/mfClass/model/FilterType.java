package com.albelix.mfClass.model;

/**
 * What a schedule filter group filters by; a group's "type" string names it.
 */
public enum FilterType {
    NONE,
    EVENTTYPE,
    STATUS,
    DURATION,
    TRAINER;

    /** The filter type named by a group type (any case, e.g. "trainer" or "eventType"); NONE otherwise. */
    public static FilterType fromString(String value) {
        if (value == null) {
            return NONE;
        }
        for (FilterType type : values()) {
            if (type.name().equalsIgnoreCase(value.replace("_", ""))) {
                return type;
            }
        }
        return NONE;
    }
}
