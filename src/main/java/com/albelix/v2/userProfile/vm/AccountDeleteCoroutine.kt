package com.albelix.v2.userProfile.vm

import com.albelix.v2.userProfile.vm.LogoutResultCallback as TokenCallback
import com.albelix.utils.AppUtils
import app.store.UserStore

/** Unless already loading, shows the loading state and hands the request to [TokenCallback] with the provider type of the first external user. */
internal fun UserProfileViewModel.accountDeleteCoroutine(isAccountDeleted: Boolean): Unit = run {
        // Repeated taps while a request is in flight are ignored.
        if (mutableUi.value.loading) return@run
        setLoading(true)
        val activeUser = UserStore.getFirstExternalUserForCurrentAccount()
        // With no external user, "mf" is sent as the provider type.
        val providerType = activeUser?.providerType ?: "mf"
        AppUtils.fetchToken(null, TokenCallback(this, isAccountDeleted, providerType))
    }
