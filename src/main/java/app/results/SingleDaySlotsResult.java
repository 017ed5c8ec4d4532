package app.results;

import app.gsdata.MultiDaySlots;

import com.albelix.gsActivity.entity.SlotsEntity;

/**
 * The answer of a GS slot-availability request as the slot pickers' ApiResultTask steps read it:
 * one day's slots with the picker's index of that day (single-day picker, 13), or the slots of the
 * days asked (multi-day picker, 15; built by callbacks.ResponseCallbackAdapter).
 */
public class SingleDaySlotsResult {
    public SlotsEntity daySlots;
    public int dayIndex;
    public MultiDaySlots multiDaySlots;

    public SingleDaySlotsResult() {
    }
}
