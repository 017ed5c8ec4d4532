package com.albelix.legend.modal;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The slots of one day of the slot picker: the pages fetched so far (keyed by page number), the
 * total the server reported, and the day's offset from today.
 */
public class SlotSchedule {
    /** Page number (as a string) to the slots of that page. */
    public HashMap<String, ArrayList> pages = new HashMap<>();
    /** Total number of slots of the day, as the first page reported it; null before any page. */
    public Integer totalSlots;
    /** Days from today: 0 is today, 1 tomorrow. */
    public int dayOffset;

    public SlotSchedule() {
    }

    public SlotSchedule(int dayOffset) {
        this.dayOffset = dayOffset;
    }
}
