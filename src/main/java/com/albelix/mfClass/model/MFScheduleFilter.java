package com.albelix.mfClass.model;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * One choice of a schedule filter group (a trainer, an event type, a status or a duration range):
 * its label, the value items are compared with, and whether the member selected it.
 */
@Parcel
public class MFScheduleFilter {
    public String name;
    public String value;
    public Integer minDuration;
    public Integer maxDuration;
    public Boolean selected = Boolean.FALSE;

    public MFScheduleFilter() {
    }

    public MFScheduleFilter(JSONObject json) {
        this.name = opt(json, "name");
        this.value = json.has("value") ? opt(json, "value") : this.name;
        if (json.has("minDuration") && !json.isNull("minDuration")) {
            this.minDuration = json.optInt("minDuration");
        }
        if (json.has("maxDuration") && !json.isNull("maxDuration")) {
            this.maxDuration = json.optInt("maxDuration");
        }
        this.selected = json.optBoolean("selected", false);
    }

    /** A copy for the filter dialog, so its choices can be changed without touching the group's until applied. */
    public MFScheduleFilter(MFScheduleFilter filter, ScheduleGroup group) {
        this.name = filter.name;
        this.value = filter.value;
        this.minDuration = filter.minDuration;
        this.maxDuration = filter.maxDuration;
        this.selected = filter.selected;
    }

    private static String opt(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optString(key) : null;
    }

    public boolean isSelected() {
        return selected != null && selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    /** The chip's checked state; the same flag as selected. */
    public boolean isChecked() {
        return isSelected();
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }

    /**
     * Whether item passes this choice for a group of the given type: the same comparisons as the
     * filter dialog (title, trainer name, filter status, or duration in [min, max)).
     */
    public boolean matchesItem(MFScheduleItem item, String type) {
        switch (FilterType.fromString(type)) {
            case EVENTTYPE:
                return item.title != null && item.title.equals(value);
            case TRAINER:
                return item.getLeader() != null && value != null && value.equals(item.getLeader().getName());
            case STATUS:
                return value != null && value.equals(item.getFilterStatus());
            case DURATION:
                return minDuration != null && maxDuration != null && item.getDuration() != null
                        && minDuration <= item.getDuration() && maxDuration > item.getDuration();
            default:
                return false;
        }
    }
}
