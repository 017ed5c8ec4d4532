package blapi;

import app.booking.ScheduleDetailsResult;

/** Answer of a BL details action (the refreshed schedule item), read by the BL details screen. */
public class BLActionResponse extends ScheduleDetailsResult {
}
