/*
 * Sends the OTP with the current session id, email and provider id, and returns the JSON array
 * that the kind 1 callback extracts.
 */
package com.albelix.v2.login.repository

import app.session.AppSession
import kk.VerifyOtpRequest
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun LoginRepository.verifyOtp(otp: String, email: String): Any? = suspendCancellableCoroutine { continuation ->
    VerifyOtpRequest(
        otp,
        AppSession.getInstance().getSessionId().toString(),
        email,
        module?.providerIdAsString ?: "",
        EmailLoginCallback(continuation, this@verifyOtp, email, 1)
    ).send()
}
