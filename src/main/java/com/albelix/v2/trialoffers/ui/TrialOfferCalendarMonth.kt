/*
 * Immutable calendar month whose days may be any implementation of the sessions day protocol.
 */
package com.albelix.v2.trialoffers.ui

import com.albelix.v2.sessions.model.MFACalendarDataProtocol
import com.albelix.v2.sessions.model.MFACalendarDayDataProtocol

data class TrialOfferCalendarMonth(
    override val id: Int,
    override val month: String,
    override val days: List<MFACalendarDayDataProtocol>
) : MFACalendarDataProtocol
