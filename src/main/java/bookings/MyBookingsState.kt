package bookings

import com.albelix.v2.sessions.model.SessionListItemPresentable

/** The member's bookings on the my-bookings pages (written from BookingsPagerPage): upcoming, waiting (waitlist) and past. */
data class MyBookingsState(
    val upcoming: List<SessionListItemPresentable> = emptyList(),
    val waiting: List<SessionListItemPresentable> = emptyList(),
    val past: List<SessionListItemPresentable> = emptyList(),
)
