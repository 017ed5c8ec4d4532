package session.status

/** A session or slot status badge; each variant (Available, Booked, Full, Custom, ...) carries its label. */
sealed class BadgeState

/** No badge: its message is empty (StatusMessages) and it takes the plain colours. */
object NoneStatus : BadgeState()
