package com.albelix.v2.cart.repository

import com.albelix.utils.NotificationPayload

/**
 * A failed cart request: the error's message, description and code, and the app action the
 * answer carried (hasAction tells whether there is one, for the screen to run it).
 */
class CartFetchException(
    message: String?,
    @JvmField val description: String?,
    @JvmField val code: Int?,
    @JvmField val hasAction: Boolean,
    @JvmField val actionPayload: NotificationPayload?,
) : Exception(message)
