package com.albelix.v2.profile

import api.ApiRequest
import api.RequestListener
import app.account.AccountRequest
import app.session.AppSession
import kotlinx.coroutines.suspendCancellableCoroutine
import network.ApiError
import kotlin.coroutines.resume

/**
 * Fetches the signed-in member's profile (AccountRequest PROFILE caches it as the web user info that
 * updateUserInfo reads), stores whether that succeeded as the account's logged-in flag, then redraws
 * the header. Without a member only the header is redrawn.
 */
suspend fun getUserDetails(activity: ProfileActivity) {
    val member = AppSession.getInstance().getMemberProfile()
    val accountId = AppSession.getAccountId()
    if (member != null && accountId != null) {
        val loggedIn = suspendCancellableCoroutine<Boolean> { continuation ->
            AccountRequest(member.getMemberId(), 0, object : RequestListener {
                override fun onRequestSuccess(request: ApiRequest?, result: Any?) {
                    if (continuation.isActive) continuation.resume(true)
                }

                override fun onRequestError(request: ApiRequest?, error: ApiError?) {
                    if (continuation.isActive) continuation.resume(false)
                }
            }).execute()
        }
        AppSession.getInstance().getEditor()
            .putBoolean("SHARED_PREFERENCE_LOGGED_IN_STATUS_$accountId", loggedIn).commit()
    }
    activity.updateUserInfo()
}
