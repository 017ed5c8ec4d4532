package models;

import com.albelix.legend.modal.LegendScheduleItem;

import java.util.ArrayList;

/**
 * One page of a Legend activity's slots (the slot request of SlotListFragment): the page number,
 * the day's total and the slots of the page.
 */
public class ActivityDetailResponse {
    public int pageNo;
    public Integer totalSlots;
    public ArrayList<LegendScheduleItem> slots = new ArrayList<>();
}
