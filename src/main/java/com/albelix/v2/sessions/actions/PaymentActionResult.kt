package com.albelix.v2.sessions.actions

/** The answer of a payment-status check: what to tell the member, whether the list reloads, and the app link to open. */
data class PaymentActionResult(
    val title: String?,
    val message: String?,
    val shouldReload: Boolean,
    val applink: String?,
)
