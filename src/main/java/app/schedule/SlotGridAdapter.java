package app.schedule;

import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.entity.SlotsEntity;

import java.util.ArrayList;

/**
 * The data of a single-day slot picker's grid: the shown day and its slots in display order
 * (ApiResultTask 13 replaces both when a day's answer arrives).
 */
public class SlotGridAdapter {
    public SlotsEntity daySlots;
    public ArrayList<GSSlot> slots = new ArrayList<>();

    public int getCount() {
        return slots == null ? 0 : slots.size();
    }

    public GSSlot getSlot(int position) {
        return slots.get(position);
    }
}
