/*
 * Suspends the caller while a PaymentFlowResponse request built from the button's url, method and
 * body runs. The continuation, log details, action type and repository are handed to r_2.
 * runCatching wraps the outcome, so an exception thrown here comes back as a failed Result instead
 * of propagating.
 */
package com.albelix.v2.appointments.repository

import payment.PaymentFlowResponse
import android.support.v4.media.session.r_2
import com.albelix.mfClass.model.MFEventScheduleButtons
import events.ActionType
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun AppointmentRepository.logButtonAction(
    button: MFEventScheduleButtons,
    logDetails: Map<String, Any>,
    actionType: ActionType
) = runCatching {
    suspendCancellableCoroutine<PaymentFlowResponse> { continuation ->
        PaymentFlowResponse(
            button.url,
            button.method,
            button.bodyString,
            r_2(continuation, logDetails, actionType, this@logButtonAction, 11)
        ).execute()
        continuation.invokeOnCancellation { }
    }
}
