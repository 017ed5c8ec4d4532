package booking

/** A booking as the bookings list shows it (NavigationCallback cases 4 and 5 open its detail). */
class BookingCard(
    val id: String?,
    val bookingType: BookingType?,
    val appointmentTypeId: String?,
    val appointmentStartTime: String?,
    val appointmentEndTime: String?,
    val sessionEventId: String?,
)
