package com.albelix.v2.sessions.repository

import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.module.Module

/** Data source of the class sessions screen of one booking module. */
class SessionsRepository(@JvmField val module: Module?) {
    /** The session row of a schedule item; an item without an id can't be shown or booked. */
    fun mapToSession(item: MFScheduleItem): MFScheduleItem {
        requireNotNull(item.id) { "schedule item without id" }
        return item
    }
}
