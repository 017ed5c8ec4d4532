package com.albelix.v2.login.repository

import kk.FetchProviderIdRequest
import kotlinx.coroutines.suspendCancellableCoroutine

// Resolves to the provider's VerificationStrings, or null when the request fails.
internal suspend fun LoginRepository.fetchProviderId(): Any? = suspendCancellableCoroutine { continuation ->
    FetchProviderIdRequest(
        module?.providerIdAsString ?: "",
        RepositoryCallback(continuation, 0)
    ).send()
}
