package appointment

/** An appointment booking as the appointment detail route carries it (NavigationCallback case 4 writes it as JSON). */
data class AppointmentType(
    val id: String?,
    val appointmentTypeId: String?,
    val appointmentStartTime: String?,
    val appointmentEndTime: String?,
    val sessionEventId: String?,
)
