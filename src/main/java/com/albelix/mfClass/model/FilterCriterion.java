package com.albelix.mfClass.model;

/**
 * A selected filter choice together with the type of its group, as the schedule list matches
 * items against it.
 */
public class FilterCriterion {
    public final FilterType filterType;
    /** The same as filterType; the name the schedule list reads. */
    public final FilterType type;
    public final String value;
    public final Integer minDuration;
    public final Integer maxDuration;

    public FilterCriterion(MFScheduleFilter filter, String groupType) {
        this.filterType = FilterType.fromString(groupType);
        this.type = this.filterType;
        this.value = filter.value;
        this.minDuration = filter.minDuration;
        this.maxDuration = filter.maxDuration;
    }
}
