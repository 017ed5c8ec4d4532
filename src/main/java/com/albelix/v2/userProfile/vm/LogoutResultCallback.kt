package com.albelix.v2.userProfile.vm

import com.albelix.utils.BooleanResponseCallback
import network.ApiError

/**
 * Result of the profile screen's sign-out (also run after the account was deleted): hands the
 * outcome, with the provider type of the signed-out user, to logoutCoroutine.
 */
class LogoutResultCallback(
    private val viewModel: UserProfileViewModel,
    private val isAccountDeleted: Boolean,
    private val providerType: String,
) : BooleanResponseCallback {
    override fun onResult(result: Boolean?, error: ApiError?) {
        viewModel.logoutCoroutine(result, isAccountDeleted, error, providerType)
    }
}
