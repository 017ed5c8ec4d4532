/*
 * Builds a payment status request from a payment flow payload plus the view model's selected
 * action event id, then returns the repository's result unchanged.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.actions.PaymentFlowPayload
import com.albelix.v2.sessions.actions.PaymentStatusRequest

class FetchPaymentStatusJob(
    private val viewModel: SessionsViewModel,
) {
    suspend operator fun invoke(payload: PaymentFlowPayload): Result<Any?> {
        // Payload fields map onto differently named request fields; for example, payload.type
        // becomes programId.
        return viewModel.repository.fetchPaymentStatus(
            PaymentStatusRequest(
                eventId = viewModel.selectedActionEventId,
                paymentUrl = payload.url,
                fallbackMessage = payload.expression,
                memberPaymentId = payload.ssoTemplate,
                paymentType = payload.paymentMeta,
                programId = payload.type,
            )
        )
    }
}
