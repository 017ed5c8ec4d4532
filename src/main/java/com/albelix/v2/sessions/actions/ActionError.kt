package com.albelix.v2.sessions.actions

import com.albelix.utils.NotificationPayload

/**
 * A failed payment-status check or schedule action, thrown into the waiting coroutine: the server's title and message,
 * the HTTP status, and the grant action ("error" action of the payment request) the screen can open, if any.
 */
class ActionError(
    val title: String,
    override val message: String,
    val statusCode: Int?,
    val hasDisplayData: Boolean,
    val payload: NotificationPayload?,
) : Exception(message) {

    /** The message under the name the schedule view models read. */
    val description: String get() = message

    /** The payload under the name the schedule view models read. */
    val grantAction: NotificationPayload? get() = payload
}
