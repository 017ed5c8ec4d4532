package schedule;

import app.schedule.DayAdapter;

import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.module.Module;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The GS multi-day slot picker's adapter (SlotPickerActivity): the days of DayAdapter with the
 * picker's months, the base calendar (today at midnight in the site's zone) and the loaded slots
 * indexed by day index and by start time, and counted per day.
 */
public class SlotAdapter extends DayAdapter {

    public HashMap slotsByDay;
    public HashMap slotsByTime;
    public HashMap capacityByDay;
    public ArrayList months;
    public ArrayList weeks;
    public Module module;
    public Calendar calendar;
    private Object indexed;

    /** Days up to the latest loaded slot, counted from the base calendar when no start date is set. */
    @Override
    public int getDayCount() {
        if (startDate == null) {
            startDate = calendar;
        }
        return super.getDayCount();
    }

    /** Rebuilds the per-day maps when the slots changed since the last call. */
    @SuppressWarnings("unchecked")
    public void index() {
        if (startDate == null) {
            startDate = calendar;
        }
        if (slots == indexed && slotsByDay != null) {
            return;
        }
        indexed = slots;
        slotsByDay = new HashMap();
        slotsByTime = new HashMap();
        capacityByDay = new HashMap();
        if (slots == null) {
            return;
        }
        for (GSSlot slot : slots.slots) {
            int day = dayIndexOf(slot);
            if (day < 0) {
                continue;
            }
            ArrayList<GSSlot> daySlots = (ArrayList<GSSlot>) slotsByDay.get(day);
            if (daySlots == null) {
                daySlots = new ArrayList<>();
                slotsByDay.put(day, daySlots);
            }
            daySlots.add(slot);
            capacityByDay.put(day, daySlots.size());
            if (slot.startTime != null) {
                slotsByTime.put(slot.startTime, slot);
            }
        }
    }

    /** The slots of one day (empty when none are loaded). */
    @SuppressWarnings("unchecked")
    public ArrayList<GSSlot> getSlots(int dayIndex) {
        index();
        ArrayList<GSSlot> daySlots = (ArrayList<GSSlot>) slotsByDay.get(dayIndex);
        return daySlots != null ? daySlots : new ArrayList<GSSlot>();
    }
}
