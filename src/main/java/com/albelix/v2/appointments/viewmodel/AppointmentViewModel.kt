package com.albelix.v2.appointments.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * View model of the appointment screens as the licence check of a schedule button sees it
 * (MultiCallback kind 9, MultiCallbackHandler mode 22): the loader, the action waiting for the
 * check, and the pages the screen has to open.
 */
class AppointmentViewModel : ViewModel() {
    @JvmField
    val _showLoader = MutableStateFlow(false)

    /** The loader as the login-flow callback (MultiCallbackHandler) names it. */
    val loadingState: MutableStateFlow<Boolean>
        get() = _showLoader

    /** Pages (licence grant, external links) the screen opens. */
    @JvmField
    val openUrlEvents = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /** The action that runs once the licence check passed. */
    @JvmField
    var pendingLicenceAction: (() -> Unit)? = null

    /** The licence needs a grant step on a web page. */
    suspend fun onLicenseGrantAction(url: String) {
        openUrlEvents.emit(url)
    }

    suspend fun openExternalUrl(url: String?) {
        if (url != null) {
            openUrlEvents.emit(url)
        }
    }

    /** The check answered with a licence action: the pending action runs. */
    fun onLicenceAction() {
        val action = pendingLicenceAction
        pendingLicenceAction = null
        action?.invoke()
    }

    /** The check failed: the pending action is dropped. */
    fun onLicenceCheckFailed() {
        pendingLicenceAction = null
    }

    /** The login flow ended without a licence action: the pending action is dropped. */
    fun onLoginFlowComplete() {
        pendingLicenceAction = null
    }
}
