/*
 * Suspends until the verification email request finishes; the kind 0 callback resumes with Unit,
 * so the caller sees only completion or failure.
 */
package com.albelix.v2.login.repository

import kk.SendVerificationRequest
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun LoginRepository.sendVerification(email: String, isResend: Boolean) {
    suspendCancellableCoroutine<Any?> { continuation ->
        SendVerificationRequest(
            email,
            isResend,
            EmailLoginCallback(continuation, this@sendVerification, email, 0)
        ).send()
    }
}
