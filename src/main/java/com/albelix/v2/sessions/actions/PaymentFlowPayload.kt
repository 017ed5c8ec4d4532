package com.albelix.v2.sessions.actions

/** What the payment flow screen hands back (SessionActionCallback.PaymentFlowResultInput). */
data class PaymentFlowPayload(
    val type: String?,
    val url: String?,
    val expr: String?,
    val ssoTemplate: String?,
    val paymentMeta: String?,
)
