package events

/** What a schedule button of an appointment does (AppointmentRepository.logButtonAction): its event. */
enum class ActionType { BOOK, CANCEL }
