package appointment

import com.albelix.mfClass.model.MFEventScheduleButtons

// Written from their callers (no file held them): the appointment screens' types, slots and the
// booking mappers of app/appointments/events.

/** An appointment type (a bookable service): NavigationCallback mode 1's route argument. */
data class Service(val id: String?, val displayName: String, val description: String? = null)

/** A slot's leader. */
data class Leader(val id: String?, val name: String?)

/** A free slot of an appointment type, with the schedule buttons (book) the backend offers. */
data class ScheduleResultItem(
    val id: String?,
    val title: String?,
    val startTime: String?,
    val endTime: String?,
    val leader: Leader?,
    val scheduleButtons: List<MFEventScheduleButtons>?,
)

/** The free slots the slots request answers ("result"). */
class AppointmentSlotsResponse(val result: List<ScheduleResultItem>?)

/** A booking's reservation. */
data class Reservation(val requestId: String?)

/** A member's booked appointment (BookingEventMapper). */
data class Booking(
    val title: String?,
    val leader: Leader?,
    val startTime: String?,
    val endTime: String?,
    val reservation: Reservation?,
)

/** A booked appointment as the detail route names it (NavigationCallback mode 4). */
data class AppointmentType(
    val appointmentId: String?,
    val appointmentTypeId: String?,
    val startTime: String?,
    val endTime: String?,
    val sessionEventId: String?,
)
