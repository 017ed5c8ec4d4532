/*
 * Bridges a request listener to a suspended coroutine for the email login flow: kind 0 resumes
 * with Unit on any success, while other kinds pull a JSON array out of the response, and errors
 * are logged before the continuation is failed.
 */
package com.albelix.v2.login.repository

import androidx.compose.runtime.q2_2
import app.eventlog.AuthEventLogger
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import network.ApiError
import org.json.JSONArray
import org.json.JSONObject
import api.ApiRequest
import api.RequestListener

class EmailLoginCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val repository: LoginRepository,
    private val email: String,
    private val kind: Int
) : RequestListener {

    override fun onSuccess(request: ApiRequest, response: Any?) {
        when (kind) {
            0 -> if (continuation.isActive) continuation.resume(Unit)
            else -> {
                if (response is JSONArray) {
                    if (continuation.isActive) continuation.resume(response)
                } else if (response is JSONObject) {
                    // An object response may carry its array under "profiles" or, failing that,
                    // "data"; if neither key holds an array, the error branch below is taken.
                    val res = response.optJSONArray("profiles") ?: response.optJSONArray("data")
                    if (res != null) {
                        if (continuation.isActive) continuation.resume(res)
                    } else {
                        if (continuation.isActive) q2_2.x("Response is not an array", continuation)
                    }
                } else { if (continuation.isActive) q2_2.x("Empty/invalid response", continuation) }
            }
        }
    }

    override fun onError(request: ApiRequest, error: ApiError) {
        AuthEventLogger.logEmailLoginFailure(request, repository.module, error, email)
        // Prefers the error body, then its headline, so the exception message is never null.
        val msg = error.getBody() ?: error.getHeadline() ?: "Unknown error"
        if (continuation.isActive) q2_2.w(RuntimeException(msg), continuation)
    }
}
