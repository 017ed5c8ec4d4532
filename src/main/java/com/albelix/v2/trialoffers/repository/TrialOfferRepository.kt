/*
 * Turns callback-based trial offer requests into suspend functions that run on the IO dispatcher,
 * each bound to the module given at construction. Every call builds a request whose callback holds
 * the coroutine's continuation, executes it, and suspends until the callback resumes. Detail
 * loading swaps any failure for the bundled asset from TrialOfferDetailLoader, while the schedule
 * button action reports failures through a Result instead of throwing.
 */
package com.albelix.v2.trialoffers.repository

import app.trial.api.ServiceDetailsRequest
import app.trial.api.ServiceSlotsRequest
import app.trial.api.ServicesRequest
import app.trial.model.ServiceDetailsResponse
import app.trial.model.ServiceItem
import trialmodel.TrialOfferDetailArgs

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.Module
import com.albelix.personalComm.repository.ResultCallback
import com.albelix.v2.fitness.see_all.repository.SeeAllCallback
import com.albelix.v2.login.repository.RepositoryCallback

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import org.json.JSONException

import payment.PaymentFlowResponse

class TrialOfferRepository(private val module: Module) {

    /** Falls back to the bundled detail when the request fails. */
    @Throws(IOException::class, JSONException::class)
    suspend fun fetchTrialOfferDetail(
        args: TrialOfferDetailArgs,
    ): ServiceDetailsResponse =
        try {
            withContext(Dispatchers.IO) {
                // Leader ids are sent comma-joined, so a list of a and b becomes "a,b"; a null or
                // empty list sends null.
                val leaderIdsParam = args.leaderIds?.takeIf { it.isNotEmpty() }?.joinToString(",")
                suspendCancellableCoroutine { cont ->
                    ServiceDetailsRequest(
                        module,
                        args.serviceId,
                        args.serviceType,
                        args.id,
                        args.startTime,
                        args.endTime,
                        leaderIdsParam,
                        RepositoryCallback(cont as kotlinx.coroutines.CancellableContinuation<Any?>, 3),
                    ).execute()
                }
            }
        } catch (_: Throwable) {
            TrialOfferDetailLoader.loadDetail(args.serviceType)
        }

    suspend fun fetchTrialOfferSlots(
        service: ServiceItem,
        startDate: String,
    ): Any? = withContext(Dispatchers.IO) {
        // Null service id or type is sent as an empty string rather than failing before the
        // request.
        suspendCancellableCoroutine { continuation ->
            ServiceSlotsRequest(
                module,
                service.serviceId ?: "",
                service.serviceType ?: "",
                startDate,
                SeeAllCallback(continuation, 4),
            ).execute()
        }
    }

    suspend fun fetchTrialOfferServices(serviceName: String): Any? = withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            ServicesRequest(
                module,
                serviceName,
                ResultCallback(continuation, 7),
            ).execute()
        }
    }

    suspend fun executeScheduleButtonAction(
        button: MFEventScheduleButtons,
    ): Result<PaymentFlowResponse> = withContext(Dispatchers.IO) {
        // Failures inside the suspended call become a failed Result instead of propagating.
        runCatching {
            suspendCancellableCoroutine<PaymentFlowResponse> { continuation ->
                PaymentFlowResponse(
                    button.url,
                    button.method,
                    button.bodyString,
                    SeeAllCallback(continuation as kotlinx.coroutines.CancellableContinuation<Any?>, 3),
                ).execute()

                continuation.invokeOnCancellation {
                }
            }
        }
    }
}
