package app.api.request;

import com.albelix.legend.modal.LegendScheduleItem;

/** Answer of the Legend reservation-details request (ScheduleCallback kind 2): the reserved schedule item. */
public class ReservationDetails {
    public LegendScheduleItem scheduleItem;
}
