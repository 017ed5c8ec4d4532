/*
 * Fetches sessions, without forcing a refresh or clearing the day cache, only when no license
 * check is required.
 */
package com.albelix.v2.sessions.ui

import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

class SessionsLoader(
    private val vm: SessionsViewModelContract,
) {
    suspend operator fun invoke() {
        if (!vm.isLicenseCheckRequired()) {
            vm.getSessions(false, false)
        }
    }
}
