/*
 * Adapts two callback interfaces to a single suspended coroutine, branching on kind in every
 * method. The ApiRequest overloads serve kinds 1, 2 and 3, whose responses are an
 * OccupancyResponse, a PaymentStatusResponse and a ServiceDetailsResponse, with any other kind
 * expecting a UserProfile. The RequestInfo overloads serve kind 0, which yields
 * VerificationStrings, and other kinds, which yield a MemberProfile token. Most branches check
 * isActive first so a cancelled caller is left alone.
 */
package com.albelix.v2.login.repository

import androidx.compose.runtime.q2_2
import com.albelix.mfClass.model.MFPaymentStatus
import com.albelix.utils.EventRecorder
import com.albelix.utils.EventType
import com.albelix.utils.NotificationPayload
import com.albelix.v2.login.model.VerificationStrings
import com.albelix.v2.sessions.actions.ActionError
import com.albelix.v2.sessions.actions.PaymentActionResult
import app.trial.model.ServiceDetailsResponse
import app.account.UserProfile
import app.account.ApiException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import network.ApiError
import network.AsyncCallback
import network.RequestInfo
import payment.PaymentFlowRequest as PaymentException
import payment.PaymentStatusResponse
import app.member.MemberProfile
import api.ApiRequest
import api.RequestListener
import sk.OccupancyResponse

// Resumes a suspended request; kind selects which request the callback was created for.
class RepositoryCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val kind: Int
) : AsyncCallback, RequestListener {

    override fun onSuccess(request: ApiRequest?, response: Any?) {
        when (kind) {
            1 -> if (response is OccupancyResponse) {
                if (continuation.isActive) continuation.resume(response)
            } else {
                if (continuation.isActive) q2_2.x("Empty/invalid occupancy live response", continuation)
            }
            2 -> {
                // A null response is allowed here: the result then has a null title, message and
                // applink and reload false, rather than an error.
                val statusResponse = response as PaymentStatusResponse?
                if (continuation.isActive) {
                    val r: MFPaymentStatus? = statusResponse?.paymentStatus
                    // The `== true` comparison maps a null reload flag to false.
                    continuation.resume(PaymentActionResult(r?.title, r?.message, r?.reload == true, r?.applink))
                }
            }
            3 -> if (response is ServiceDetailsResponse) {
                if (continuation.isActive) continuation.resume(response)
            } else {
                if (continuation.isActive) q2_2.x("Invalid trial offer detail response", continuation)
            }
            else -> continuation.resume(response as UserProfile)
        }
    }

    override fun onError(request: ApiRequest?, error: ApiError?) {
        when (kind) {
            1 -> {
                if (continuation.isActive) q2_2.w(RuntimeException(error?.getBody() ?: error?.getHeadline() ?: "Unknown error"), continuation)
            }
            2 -> {
                // The failed request is checked for the payment type; if it matches, its
                // notification payload is attached, and the ActionError flag records whether a
                // payload exists.
                val e = request as? PaymentException
                if (continuation.isActive) {
                    val payload: NotificationPayload? = e?.notificationPayload
                    // Unlike kinds 1 and 3, the failure is raised directly as an ActionError, with
                    // default headline and body strings when the error lacks them.
                    continuation.resumeWithException(
                        ActionError(
                            error?.getHeadline() ?: "Error",
                            error?.getBody() ?: "Payment status check failed",
                            error?.getErrorCode(),
                            payload != null,
                            payload
                        )
                    )
                }
            }
            3 -> {
                if (continuation.isActive) q2_2.w(RuntimeException(error?.getBody() ?: error?.getHeadline() ?: "Unknown error"), continuation)
            }
            else -> continuation.resumeWithException(ApiException(error))
        }
    }

    override fun onSuccess(request: RequestInfo, response: Any?) {
        when (kind) {
            0 -> {
                // A null response is passed through as null rather than treated as a failure.
                val strings = response as VerificationStrings?
                if (continuation.isActive) continuation.resume(strings)
            }
            else -> {
                val res = (response as MemberProfile).token
                // A null or empty token is rejected as an ApiException carrying no error.
                if (!res.isNullOrEmpty()) {
                    continuation.resume(res)
                } else {
                    continuation.resumeWithException(ApiException(null))
                }
            }
        }
    }

    override fun onError(request: RequestInfo, error: ApiError) {
        when (kind) {
            0 -> {
                // For kind 0 a failed request resumes with null instead of throwing, so the caller
                // sees a missing result.
                if (continuation.isActive) continuation.resume(null)
            }
            else -> {
                // Records the error attributes, request duration and URL before failing the
                // coroutine with the same error.
                val eventRecorder = EventRecorder()
                eventRecorder.putErrorAttributes(error)
                q2_2.t(EventType.LEGEND_REFRESH_TOKEN_FAILURE, eventRecorder, "eventType", "sourceId", null)
                eventRecorder.putApiRequestAttribute(request.duration, "duration")
                q2_2.D(eventRecorder, "url", request.url)
                continuation.resumeWithException(ApiException(error))
            }
        }
    }
}
