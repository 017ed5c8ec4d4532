package app.booking;

import com.albelix.blClass.model.BLScheduleItem;

/**
 * Answer of a details request or action: the refreshed schedule item.
 */
public class ScheduleDetailsResult {
    public BLScheduleItem item;

    public ScheduleDetailsResult() {
    }
}
