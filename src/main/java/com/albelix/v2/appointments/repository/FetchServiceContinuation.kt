/*
 * Suspends the caller while a ServiceLookupRequest for the service name runs, with the
 * repository's module id and identity provider id. Either id is null when module is null, and the
 * continuation goes to a MultiCallbackHandler.
 */
package com.albelix.v2.appointments.repository

import com.albelix.mfClass.MultiCallbackHandler
import kotlinx.coroutines.suspendCancellableCoroutine
import requests.ServiceLookupRequest

suspend fun AppointmentRepository.fetchService(serviceName: String) =
    suspendCancellableCoroutine<Any?> { continuation ->
        ServiceLookupRequest(
            module?.id,
            module?.identityProviderId,
            serviceName,
            MultiCallbackHandler(21, this, continuation, false)
        ).execute()
    }
