package blapi;

import app.booking.ScheduleListResult;

/** Answer of the BL class list (items), read by the BL schedule list. */
public class BLScheduleResponse extends ScheduleListResult {
}
