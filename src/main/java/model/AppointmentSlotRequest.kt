package model

/** The slots of one appointment type in a time range (AppointmentRepository.fetchSlots). */
data class AppointmentSlotRequest(val serviceId: String, val startTime: String, val endTime: String)
