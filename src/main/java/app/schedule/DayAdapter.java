package app.schedule;

import app.gsdata.MultiDaySlots;

import com.albelix.gsActivity.entity.GSSlot;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The days of the GS multi-day slot picker: the loaded slots, the first day (today at midnight in
 * the site's time zone) and one "dd-M-yy" label per day.
 */
public class DayAdapter {

    public MultiDaySlots slots;
    public Calendar startDate;
    public ArrayList<String> dayLabels = new ArrayList<>();

    /** Days from startDate up to and including the day of the latest loaded slot. */
    public int getDayCount() {
        if (slots == null || startDate == null) {
            return 0;
        }
        int count = 0;
        for (GSSlot slot : slots.slots) {
            int day = dayIndexOf(slot);
            if (day >= count) {
                count = day + 1;
            }
        }
        return count;
    }

    /** Day index (0 = startDate) of a slot, from its start time in epoch seconds; -1 without one. */
    public int dayIndexOf(GSSlot slot) {
        if (slot.startTime == null || startDate == null) {
            return -1;
        }
        Calendar day = (Calendar) startDate.clone();
        day.setTimeInMillis(slot.startTime * 1000L);
        int index = 0;
        Calendar cursor = (Calendar) startDate.clone();
        while (cursor.get(Calendar.YEAR) < day.get(Calendar.YEAR)
                || (cursor.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && cursor.get(Calendar.DAY_OF_YEAR) < day.get(Calendar.DAY_OF_YEAR))) {
            cursor.add(Calendar.DATE, 1);
            index++;
        }
        return day.before(startDate) ? -1 : index;
    }

    /** The loaded slots of one day, in answer order. */
    public ArrayList<GSSlot> slotsOfDay(int dayIndex) {
        ArrayList<GSSlot> result = new ArrayList<>();
        if (slots != null) {
            for (GSSlot slot : slots.slots) {
                if (dayIndexOf(slot) == dayIndex) {
                    result.add(slot);
                }
            }
        }
        return result;
    }
}
