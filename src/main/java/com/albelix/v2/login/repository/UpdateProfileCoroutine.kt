/*
 * Saves the profile detail locally, then suspends while an account request built from the current
 * user and that detail is sent. Member and account ids are added only when the stored user has
 * them, and the request also carries an externalIdentity object and a profile object. Resumption
 * is left to the callback handed to the request.
 */
package com.albelix.v2.login.repository

import android.support.v4.media.session.r_2
import app.account.AccountRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import lk.ProfileDetail
import app.store.UserStore
import org.json.JSONException
import org.json.JSONObject

internal suspend fun LoginRepository.updateProfile(profileDetail: ProfileDetail) {
    // Runs before the network call, so the local save happens even if the request later fails.
    saveProfileDetail(profileDetail)
    suspendCancellableCoroutine<Unit> { continuation ->
        val module = this.module

        val request = AccountRequest(
            "",
            r_2(this@updateProfile, profileDetail, continuation, 19)
        )
        val mfUserForCurrentAccount = UserStore.getMFUserForCurrentAccount()

        val memberId = mfUserForCurrentAccount?.memberId
        if (memberId != null) {
            request.addParam("id", memberId)
        }
        val accountId = mfUserForCurrentAccount?.accountId
        if (accountId != null) {
            request.addParam("accountId", accountId)
        }

        val externalIdentity = JSONObject()
        // If a JSONException is thrown here, it is printed and the request is still sent without
        // this object.
        try {
            externalIdentity.put("id", profileDetail.id.toString())
            val pid = module?.providerIdAsString?.takeIf { it.length > 0 }
            if (pid != null) {
                externalIdentity.put("providerId", pid)
            }
            externalIdentity.put("type", 1)
            externalIdentity.put("providerType", "MAGICLINEV2")
            request.addParam("externalIdentity", externalIdentity)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val profile = JSONObject()
        try {
            // A null name, email, studio id or id becomes an empty string, so all five profile
            // fields are present.
            profile.put("firstName", profileDetail.firstName ?: "")
            profile.put("username", profileDetail.email ?: "")
            profile.put("lastName", profileDetail.lastName ?: "")
            profile.put("studioId", profileDetail.studioId?.toString() ?: "")
            profile.put("id", profileDetail.id?.toString() ?: "")
            request.addParam("profile", profile)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        request.send()
    }
}
