package com.albelix.mfClass;

import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.mfClass.model.ScheduleGroup;

import java.util.ArrayList;

/**
 * Told by the schedule filter dialog which items pass the chosen filters (an empty list when none
 * is chosen) and the filter groups with their choices; ScheduleListFragment implements it.
 */
public interface ScheduleFilterCallback {
    void applyFilterResult(ArrayList<MFScheduleItem> items, ArrayList<ScheduleGroup> groups);
}
