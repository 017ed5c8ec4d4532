package com.albelix.v2.appointments.viewmodel

import com.albelix.utils.NotificationPayload

/** Schedule-button flow event: play the booking success animation. */
object SuccessAnimation

/** Schedule-button flow event: the slot list is stale and should be reloaded. */
object RefreshSlots

/** Schedule-button flow event: the action needs licence [licenseName] checked (in [contextId]) before it runs. */
data class LicenseCheckRequest(val licenseName: String, val contextId: String?)

/** Schedule-button flow event: the server asked for [grantAction] (e.g. a payment page) before the action can run again. */
data class GrantActionRequired(val grantAction: NotificationPayload)

/** A schedule-button action failed; [message] is shown to the user. */
data class ScheduleApiError(val message: String)
