/*
 * Supplies the calendar protocol's id, month text and day list for one month.
 */
package com.albelix.v2.sessions.model

data class SessionCalendarDataModel(
    override val id: Int,
    override val month: String,
    override val days: List<MFACalendarDayDataProtocol>
) : MFACalendarDataProtocol
