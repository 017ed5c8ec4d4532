/*
 * Adapts two callback interfaces to one suspended continuation: RequestListener's onRequestError
 * and onRequestSuccess, and AsyncCallback's onError and onSuccess. The kind field picks how each
 * result is converted. In the RequestListener methods, kind 0 expects a SeeAllResponse, kind 1
 * linked members, kind 2 a payment status and kind 3 a payment flow response, and any other kind
 * expects trial offer slots. In the AsyncCallback methods, kind 5 expects a token and writes
 * analytics events, and any other kind expects a Module. Every RequestListener branch checks
 * continuation.isActive before resuming, so a result arriving after cancellation does nothing
 * there.
 */
package com.albelix.v2.fitness.see_all.repository

import androidx.compose.runtime.q2_2
import com.albelix.module.Module
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.EventType
import com.albelix.v2.sessions.actions.ActionError
import com.albelix.v2.sessions.actions.PaymentActionResult
import com.albelix.v2.sessions.repository.LinkedMembersResponse
import app.account.ApiException
import app.ralrilix.GSTokenRequest
import app.account.ObjectUtils
import kotlinx.coroutines.CancellableContinuation
import network.ApiError
import network.AsyncCallback
import network.RequestInfo
import payment.PaymentFlowResponse
import payment.PaymentFlowRequest as PaymentRequest
import payment.PaymentStatusResponse
import session.status.SwitchMemberMapper
import api.ApiRequest
import api.RequestListener
import seeallmodel.SeeAllResponse
import app.trial.model.TrialOfferSlotsResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Resumes a suspended request with its outcome; kind selects which request this callback serves.
class SeeAllCallback(private val continuation: CancellableContinuation<Any?>, private val kind: Int) :
    RequestListener, AsyncCallback {
    override fun onRequestError(
        request: ApiRequest?,
        error: ApiError?
    ) {
        // Kind 0 and unmatched kinds build the same message: the description first, then the
        // title, then "Unknown error". For example, a null description with the title "Timeout"
        // gives "Timeout".
        when (kind) {
            0 -> {
                if (continuation.isActive) {
                    val message = error?.description ?: error?.title ?: "Unknown error"
                    q2_2.w(RuntimeException(message), continuation)
                }
            }
            // Kind 1 never fails: any error resumes with an empty list, so the caller sees the
            // same result as having no members.
            1 -> {
                if (continuation.isActive) continuation.resumeWith(Result.success(emptyList<Any>()))
            }
            2 -> {
                if (continuation.isActive) {
                    // The safe cast leaves paymentRequest null for any other request type. The
                    // payload is then null and hasDisplayData is false, and hasDisplayData is true
                    // exactly when a fallback exists.
                    val paymentRequest = request as? PaymentRequest
                    continuation.resumeWith(
                        Result.failure(
                            ActionError(
                                title = error?.title ?: "Error",
                                message = error?.description ?: "Payment status check failed",
                                statusCode = error?.statusCode,
                                hasDisplayData = paymentRequest?.actionFallback != null,
                                payload = paymentRequest?.actionFallback,
                            ),
                        )
                    )
                }
            }
            3 -> {
                if (continuation.isActive) {
                    val paymentRequest = request as? PaymentRequest
                    continuation.resumeWith(
                        Result.failure(
                            ActionError(
                                title = error?.title ?: "Error",
                                message = error?.message
                                    ?: error?.description
                                    ?: "Failed to execute schedule action",
                                statusCode = error?.statusCode,
                                hasDisplayData = paymentRequest?.actionFallback != null,
                                payload = paymentRequest?.actionFallback,
                            ),
                        )
                    )
                }
            }
            else -> {
                if (continuation.isActive) {
                    val message = error?.description ?: error?.title ?: "Unknown error"
                    q2_2.w(RuntimeException(message), continuation)
                }
            }
        }
    }

    override fun onRequestSuccess(request: ApiRequest?, response: Any?) {
        when (kind) {
            0 -> {
                // The safe cast sends both a null response and a response of the wrong type to the
                // "Empty/invalid response" path.
                val seeAllResponse = response as? SeeAllResponse
                if (seeAllResponse != null && continuation.isActive) {
                    continuation.resumeWith(Result.success(seeAllResponse))
                } else if (continuation.isActive) {
                    q2_2.x("Empty/invalid response", continuation)
                }
            }
            1 -> {
                // The nullable cast lets a null response reach the else branch, which resumes with
                // an empty list just as the error path does.
                val result = response as LinkedMembersResponse?
                if (result != null && continuation.isActive) {
                    val active =
                        result.members.filter { member -> member.accountActive }
                    continuation.resumeWith(
                        Result.success(
                            SwitchMemberMapper.toProfileSwitchMembers(
                                active
                            )
                        )
                    )
                } else if (continuation.isActive) {
                    continuation.resumeWith(Result.success(emptyList<Any>()))
                }
            }
            2 -> {
                val statusResponse = response as PaymentStatusResponse?
                if (continuation.isActive) {
                    val paymentStatus = statusResponse?.paymentStatus
                    continuation.resumeWith(
                        Result.success(
                            PaymentActionResult(
                                title = paymentStatus?.title,
                                message = paymentStatus?.message,
                                shouldReload = paymentStatus?.reload == true,
                                applink = paymentStatus?.applink,
                            )
                        )
                    )
                }
            }
            3 -> {
                val result = response as PaymentFlowResponse?
                if (continuation.isActive) {
                    // A null flow response is not turned into a success; it goes to q2_2.x with
                    // "Empty action response".
                    if (result == null) {
                        q2_2.x("Empty action response", continuation)
                    } else {
                        continuation.resumeWith(Result.success(result))
                    }
                }
            }
            else -> {
                // The type check, rather than a cast, sends a null response or one of another type
                // to the "Invalid trial offer slots response" path.
                if (response is TrialOfferSlotsResponse) {
                    if (continuation.isActive) continuation.resumeWith(Result.success(response))
                } else if (continuation.isActive) {
                    q2_2.x("Invalid trial offer slots response", continuation)
                }
            }
        }
    }

    override fun onError(requestInfo: RequestInfo, error: ApiError) {
        when (kind) {
            // Both branches resume with an ApiException wrapping the error. Kind 5 first records
            // and flushes a GS_TOKEN_FAILURE event tagged with fetchTokenForProfile and the
            // error's attributes.
            5 -> {
                val event = AnalyticsEvent()
                event.putHeadAttribute(EventType.GS_TOKEN_FAILURE.getValue(), "eventType")
                event.putHeadAttribute("fetchTokenForProfile", "sourceId")
                event.putErrorAttributes(error)
                event.recordEvent()
                event.flushEvents()
                continuation.resumeWithException(ApiException(error))
            }
            else -> continuation.resumeWithException(ApiException(error))
        }
    }

    override fun onSuccess(requestInfo: RequestInfo, response: Any?) {
        when (kind) {
            5 -> {
                // Kind 5 casts the response to GSTokenRequest and resumes with only its jwtToken,
                // after building a GS_TOKEN_SUCCESS event through ObjectUtils.sendFields. Other
                // kinds resume with the response cast to Module.
                val tokenResponse = response as GSTokenRequest
                val event = AnalyticsEvent()
                event.putHeadAttribute(EventType.GS_TOKEN_SUCCESS.getValue(), "eventType")
                event.putHeadAttribute("fetchTokenForProfile", "sourceId")
                ObjectUtils.sendFields(event, "success", true, 200, "httpStatus")
                continuation.resume(tokenResponse.jwtToken)
            }
            else -> continuation.resume(response as Module)
        }
    }
}
