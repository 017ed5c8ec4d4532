package app.booking;

import java.util.ArrayList;

/**
 * Answer of a schedule list request: its items.
 */
public class ScheduleListResult {
    public ArrayList items = new ArrayList();

    public ScheduleListResult() {
    }
}
