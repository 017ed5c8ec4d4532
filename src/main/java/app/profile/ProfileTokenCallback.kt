/*
 * Finishes the primary (account) load of ProfileViewModel. As a RequestListener, it takes the
 * account response, posts the user profile and marks the primary load done, even on error. As an
 * AsyncCallback for the bl login, it stores the returned token and runs authenticateUser again so
 * the account request goes out with it.
 */
package app.profile

import app.account.UserProfile
import app.session.AppSession
import com.albelix.utils.EventType
import network.ApiError
import network.AsyncCallback
import network.RequestInfo
import app.member.MemberProfile
import api.ApiRequest
import api.RequestListener
import app.profile.ProfileViewModel.Companion.reportRequestFailure

internal class ProfileTokenCallback(val profileViewModel: ProfileViewModel) : AsyncCallback, RequestListener {
    override fun onError(request: ApiRequest?, error: ApiError?) {
        profileViewModel.token = ""
        profileViewModel.onPrimaryLoaded()
    }

    override fun onSuccess(request: ApiRequest?, response: Any?) {
        // A null response leaves the token and posted profile as they are, but the primary load is
        // still marked done.
        val userProfileResponse = response as UserProfile?
        if (userProfileResponse != null) {
            // Clearing the token after a successful fetch means the next authenticateUser for an
            // external user runs the provider login again instead of reusing the old token.
            profileViewModel.token = ""
            profileViewModel.userProfileResponse.postValue(userProfileResponse)
        }
        profileViewModel.onPrimaryLoaded()
    }

    override fun onFailure(request: RequestInfo, error: ApiError) {
        profileViewModel.reportRequestFailure(EventType.BL_TOKEN_REFRESH_FAILURE, request, error)
        profileViewModel.onPrimaryLoaded()
    }

    override fun onResponse(request: RequestInfo, response: Any) {
        val body = response as MemberProfile
        profileViewModel.token = body.token ?: ""
        profileViewModel.authenticateUser(AppSession.session().memberProfile()!!)
    }
}
