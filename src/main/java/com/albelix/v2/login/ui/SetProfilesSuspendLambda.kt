/*
 * Builds a suspend block that passes a profile list to the login view model.
 */
package com.albelix.v2.login.ui

import com.albelix.v2.login.viewmodel.LoginViewModel

import kotlinx.coroutines.CoroutineScope

import profile.Profile

/**
 * The list is captured now, but setProfiles runs only when a coroutine runs the returned block.
 */
internal fun SetProfilesSuspendLambda(viewModel: LoginViewModel, profiles: List<Profile>): suspend CoroutineScope.() -> Unit = {
    viewModel.setProfiles(profiles)
}
