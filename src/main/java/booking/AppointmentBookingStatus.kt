package booking

/** Whether the member holds a booking for an appointment or trial-offer slot. */
enum class AppointmentBookingStatus {
    BOOKED,
    UNBOOKED,
}
