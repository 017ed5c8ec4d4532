package app.appointments.events

/** The screen a booking event comes from (BookingEventMapper). */
enum class ScreenSource(val value: String) { SLOT_LIST("slotList") }
