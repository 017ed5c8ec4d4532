package com.albelix.v2.userProfile.vm

import androidx.lifecycle.viewModelScope
import app.account.ApiException
import app.session.AppSession
import app.store.UserStore
import com.albelix.utils.AppUtils
import com.albelix.utils.BooleanResponseCallback
import kotlinx.coroutines.launch
import network.ApiError
import network.AsyncCallback
import network.RequestInfo

/**
 * The profile screen's sign-out and account deletion (accountDeleteCoroutine): once the session's
 * token is fetched, a confirmed deletion deletes the member's account at the backend and removes its
 * logins from the device, then the member is signed out; the outcome, with the provider type of the
 * signed-out user, goes to logoutCoroutine.
 */
class LogoutResultCallback(
    private val viewModel: UserProfileViewModel,
    private val isAccountDeleted: Boolean,
    private val providerType: String,
) : BooleanResponseCallback, AsyncCallback {
    override fun onSuccess(request: RequestInfo?, result: Any?) {
        if (!isAccountDeleted) return AppUtils.logout(null, this)
        val member = AppSession.getInstance().getCurrentMember()
        viewModel.viewModelScope.launch {
            try {
                viewModel.repo.deleteAccount(member.getMemberId(), member.getProviderId())
            } catch (e: ApiException) {
                return@launch onResult(false, e.apiError)
            }
            UserStore.removeAccountLogins()
            AppUtils.logout(null, this@LogoutResultCallback)
        }
    }

    override fun onFailure(request: RequestInfo?, error: ApiError?) = onResult(false, error)

    override fun onResult(result: Boolean?, error: ApiError?) {
        viewModel.logoutCoroutine(result, isAccountDeleted, error, providerType)
    }
}
