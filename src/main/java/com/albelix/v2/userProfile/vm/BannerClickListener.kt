package com.albelix.v2.userProfile.vm

import accounts.AccountsState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** What the user profile screen observes of its view model: the list state and one-time events. */
interface BannerClickListener {
    val ui: StateFlow<AccountsState>
    val events: SharedFlow<Any>
}
