/*
 * Suspends the caller until a SeeAllListRequest for the given user and widget completes. A kind-0
 * SeeAllCallback holds the continuation and resumes it with the SeeAllResponse or the error
 * outcome.
 */
package com.albelix.v2.fitness.see_all.repository

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import seeallapi.SeeAllListRequest
import seeallmodel.SeeAllResponse

suspend fun SeeAllRepository.fetchSeeAllList(
    userId: String,
    widgetId: String
): SeeAllResponse = suspendCancellableCoroutine { cont ->
    @Suppress("UNCHECKED_CAST")
    val request = SeeAllListRequest(
        userId,
        widgetId,
        SeeAllCallback(cont as CancellableContinuation<Any?>, 0)
    )
    request.execute()
}
