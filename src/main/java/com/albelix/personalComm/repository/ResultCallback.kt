/*
 * Turns callback-style network results into the outcome of a suspended coroutine. A ResultCallback
 * wraps one CancellableContinuation and an integer kind that is fixed at construction, and it can
 * be handed to the request layer as either a RequestListener or an AsyncCallback. Each success or
 * error callback switches on kind. It then casts the response to the expected type, or builds an
 * exception, and resumes the continuation with that value. The continuation is the only state
 * these methods share.
 */
package com.albelix.personalComm.repository

import androidx.compose.runtime.q2_2
import network.ApiError
import network.AsyncCallback
import network.RequestInfo
import app.member.MemberProfile
import com.albelix.personalComm.api.models.SyncConversationApiResponse
import com.albelix.utils.EventRecorder
import com.albelix.utils.EventType
import com.albelix.v2.sessions.actions.ActionError
import com.albelix.v2.sessions.actions.PaymentActionResult
import content.ContentInfo
import app.account.ApiException
import kotlinx.coroutines.CancellableContinuation
import leaderboard.LeaderboardResponse
import api.ApiRequest
import api.RequestListener
import occupancy.OccupancyTrendResponse
import payment.PaymentFlowRequest
import payment.PaymentFlowResponse
import payment.PaymentStatusResponse
import stats.MemberStatsResponse
import trialoffer.TrialOfferServicesResponse
import java.util.Objects
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes a suspended request with its outcome; [kind] selects which request's handling applies. */
class ResultCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val kind: Int
) : RequestListener, AsyncCallback {

    /**
     * Kinds 0 to 6 each have their own branch, and any other value, including 8, falls to the
     * trial-offer branch. Every branch checks isActive before resuming, so a cancelled or already
     * resumed continuation is not touched.
     */
    override fun onSuccess(request: ApiRequest?, response: Any?) {
        when (kind) {
            0 -> { // Conversation sync
                if (continuation.isActive) continuation.resume(response as SyncConversationApiResponse)
            }
            1 -> { // Payment status
                // A null response still resumes successfully. With body null, title, message and
                // applink become null, and shouldReload becomes false because null == true is
                // false.
                val body = response as PaymentStatusResponse?
                if (continuation.isActive) {
                    continuation.resume(
                        PaymentActionResult(
                            title = body?.paymentStatus?.title,
                            message = body?.paymentStatus?.message,
                            shouldReload = body?.paymentStatus?.reload == true,
                            applink = body?.paymentStatus?.applink,
                        )
                    )
                }
            }
            2 -> { // Leaderboard
                Objects.toString(response)
                // The safe cast yields null both for a null response and for a response of any
                // other type, so either case resumes with the exception below.
                val result = response as? LeaderboardResponse
                if (result != null && continuation.isActive) continuation.resume(result)
                else if (continuation.isActive) continuation.resumeWithException(RuntimeException("Empty/invalid response"))
            }
            3 -> {
                val result = response as? MemberStatsResponse
                if (result != null && continuation.isActive) continuation.resume(result)
                else if (continuation.isActive) continuation.resumeWithException(RuntimeException("Empty/invalid response"))
            }
            4 -> { // Occupancy trends
                val result = response as? OccupancyTrendResponse
                if (result != null && continuation.isActive) continuation.resume(result)
                else if (continuation.isActive) continuation.resumeWithException(RuntimeException("Empty/invalid occupancy trend response"))
            }
            5 -> { // Schedule action
                // This is a nullable cast, so a null response reaches the else branch and resumes
                // with the empty-action exception.
                val result = response as PaymentFlowResponse?
                if (continuation.isActive) {
                    if (result != null) continuation.resume(result)
                    else continuation.resumeWithException(RuntimeException("Empty action response"))
                }
            }
            6 -> { // Schedule action
                val result = response as PaymentFlowResponse?
                if (continuation.isActive) {
                    if (result != null) continuation.resume(result)
                    else continuation.resumeWithException(RuntimeException("Empty action response"))
                }
            }
            else -> { // Trial offer services
                // The is check also fails for null, so a null response resumes with the exception.
                if (response is TrialOfferServicesResponse) {
                    if (continuation.isActive) continuation.resume(response)
                } else if (continuation.isActive) continuation.resumeWithException(RuntimeException("Invalid trial offer services response"))
            }
        }
    }

    /**
     * Kind numbers match onSuccess. The payment-status and schedule kinds fail with an ActionError
     * that carries display fields, and the other kinds fail with a RuntimeException.
     */
    override fun onError(request: ApiRequest?, error: ApiError?) {
        when (kind) {
            0 -> { // Conversation sync
                // This branch uses error?.message rather than errorMessage as the other kinds do.
                // A null error gives an exception whose message is null.
                if (continuation.isActive) continuation.resumeWithException(
                    RuntimeException(error?.message)
                )
            }
            1 -> { // Payment status
                if (continuation.isActive) {
                    // If the request is not a PaymentFlowRequest, or its payload is null,
                    // hasDisplayData is false and payload is null.
                    val paymentRequest = request as? PaymentFlowRequest
                    continuation.resumeWithException(
                        ActionError(
                            title = error?.title ?: "Error",
                            message = error?.errorMessage ?: "Payment status check failed",
                            statusCode = error?.statusCode,
                            hasDisplayData = paymentRequest?.payload != null,
                            payload = paymentRequest?.payload,
                        )
                    )
                }
            }
            2 -> { // Leaderboard
                // The message falls back from errorMessage to title to a fixed text. An error with
                // no errorMessage and the title "Timeout" gives "Timeout", and a null error gives
                // "Failed to fetch leaderboard".
                if (continuation.isActive) continuation.resumeWithException(
                    RuntimeException(
                        error?.errorMessage ?: error?.title ?: "Failed to fetch leaderboard"
                    )
                )
            }
            3 -> {
                if (continuation.isActive) continuation.resumeWithException(
                    RuntimeException(
                        error?.errorMessage ?: error?.title ?: "Unknown error"
                    )
                )
            }
            4 -> { // Occupancy trends
                if (continuation.isActive) continuation.resumeWithException(
                    RuntimeException(
                        error?.errorMessage ?: error?.title ?: "Unknown error"
                    )
                )
            }
            5 -> { // Schedule action
                // The ActionError has the same shape as in kind 1, with a schedule-specific
                // default message instead.
                if (continuation.isActive) continuation.resumeWithException(
                    ActionError(
                        title = error?.title ?: "Error",
                        message = error?.errorMessage ?: "Failed to execute schedule action",
                        statusCode = error?.statusCode,
                        hasDisplayData = (request as? PaymentFlowRequest)?.payload != null,
                        payload = (request as? PaymentFlowRequest)?.payload,
                    )
                )
            }
            6 -> { // Schedule action
                if (continuation.isActive) continuation.resumeWithException(
                    ActionError(
                        title = error?.title ?: "Error",
                        message = error?.errorMessage ?: "Failed to execute schedule action",
                        statusCode = error?.statusCode,
                        hasDisplayData = (request as? PaymentFlowRequest)?.payload != null,
                        payload = (request as? PaymentFlowRequest)?.payload,
                    )
                )
            }
            else -> { // Trial offer services
                if (continuation.isActive) continuation.resumeWithException(
                    RuntimeException(
                        error?.errorMessage ?: error?.title ?: "Unknown error"
                    )
                )
            }
        }
    }

    // AsyncCallback: token refresh (kind 8) and other requests
    override fun onResponse(request: RequestInfo, response: Any?) {
        // Only kind 8 has its own branch here. Every other kind expects the response to be a
        // ContentInfo and resumes with it.
        when (kind) {
            8 -> {
                val refreshResponse = response as MemberProfile
                val newToken = refreshResponse.getToken()
                // Both a null token and an empty token resume with ApiException(null), so a
                // successful resume here always carries a non-empty token string.
                if (newToken.isNullOrEmpty()) {
                    continuation.resumeWithException(ApiException(null))
                } else {
                    continuation.resume(newToken)
                }
            }
            else -> continuation.resume(response as ContentInfo)
        }
    }

    /**
     * Every kind ends by resuming with an ApiException that wraps the error. Kind 8 first records
     * the failure.
     */
    override fun onError(request: RequestInfo, error: ApiError) {
        when (kind) {
            8 -> {
                // The recorder receives the error's attributes and the request's duration, and it
                // is passed to q2_2 together with the refresh-failure event type. Only after that
                // is the continuation resumed with the wrapped error.
                val event = EventRecorder()
                event.putErrorAttributes(error)
                q2_2.t(EventType.BL_TOKEN_REFRESH_FAILURE, event, "eventType", "sourceId", null)
                event.putApiRequestAttribute(request.duration, "duration")
                q2_2.D(event, "url", request.url)
                continuation.resumeWithException(ApiException(error))
            }
            else -> continuation.resumeWithException(ApiException(error))
        }
    }
}
