/*
 * One calendar day with its sessions; hasEvents defaults to false and is not derived from the
 * sessions list.
 */
package com.albelix.v2.sessions.model

data class SessionCalendarDayDataModel(
    override val id: Int,
    override val day: String,
    override val dayOfWeek: String,
    override val hasEvents: Boolean = false,
    override val sessions: List<SessionListItemPresentable>
) : SessionCalendarDayDataProtocol
