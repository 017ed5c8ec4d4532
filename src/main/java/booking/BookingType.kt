package booking

/** The kind of a booking card: an appointment opens its appointment detail, any other its session detail. */
enum class BookingType { APPOINTMENT, SESSION }
