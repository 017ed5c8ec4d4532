package com.albelix.v2.sessions.model

/**
 * One class session as the v2 sessions screens show it (list row, detail, cart): written from its
 * callers (the list, the detail screen, the view models, the navigation by id).
 */
interface SessionListItemPresentable {
    val id: String
    val programId: String?
    /** The session's state: "open", "booked", "full", "waitlisted", "in_cart". */
    val status: String
    fun getTitle(): String
    fun getSecondaryName(): String?
    fun getDetails(): String?
    fun getDuration(): String?
}

/** A month of the calendar strip: its days. */
interface MFACalendarDataProtocol {
    val id: Int
    val month: String
    val days: List<MFACalendarDayDataProtocol>
}

/** A day of the calendar strip. */
interface MFACalendarDayDataProtocol {
    val id: Int
    val day: String
    val dayOfWeek: String
    val hasEvents: Boolean
}

/** A calendar day with the sessions of that day. */
interface SessionCalendarDayDataProtocol : MFACalendarDayDataProtocol {
    val sessions: List<SessionListItemPresentable>
}

/** A bookable place of a session at a location. */
data class SessionSlot(val id: String, val label: String)
