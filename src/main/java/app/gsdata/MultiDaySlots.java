package app.gsdata;

import com.albelix.gsActivity.entity.GSSlot;

import java.util.ArrayList;

/**
 * The slots answer shown by the GS multi-day slot picker: every loaded slot of the bookable item,
 * whether the days are dense (taller slot cells when the module shows density) and whether more
 * days follow the loaded range (extended).
 */
public class MultiDaySlots {

    public final ArrayList<GSSlot> slots = new ArrayList<>();
    public boolean dense;
    public boolean extended;
}
