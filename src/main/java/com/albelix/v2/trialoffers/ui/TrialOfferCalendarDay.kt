/*
 * Immutable calendar day that fits wherever the sessions calendar day protocol is expected.
 */
package com.albelix.v2.trialoffers.ui

import com.albelix.v2.sessions.model.MFACalendarDayDataProtocol

data class TrialOfferCalendarDay(
    override val id: Int,
    override val day: String,
    override val dayOfWeek: String,
    override val hasEvents: Boolean
) : MFACalendarDayDataProtocol
