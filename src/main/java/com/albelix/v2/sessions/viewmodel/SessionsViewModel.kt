package com.albelix.v2.sessions.viewmodel

import androidx.lifecycle.ViewModel
import com.albelix.mfClass.model.MFEventScheduleButtons
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * View model of the class sessions screen: the loader and licence-message flows the licence and
 * button-action callbacks (MultiCallback, DispatchCallback) write, the screen's one-off events,
 * and the licence-check steps of a schedule button (buttonActionProcessor).
 */
class SessionsViewModel : ViewModel() {
    @JvmField
    val _showLoader = MutableStateFlow(false)

    /** Title and message of the licence check's answer, shown once by the screen. */
    @JvmField
    val _licenseUserMessage = MutableStateFlow<Pair<String, String>?>(null)

    @JvmField
    val mutableListEvents = MutableSharedFlow<SessionsNavigationEvent>(extraBufferCapacity = 8)

    /** The schedule button waiting for its licence check. */
    @JvmField
    var pendingButton: MFEventScheduleButtons? = null

    @JvmField
    val buttonActionProcessor = ButtonActionProcessor(this)

    /** What a schedule button's licence check reports back; the pending button then runs or is dropped. */
    class ButtonActionProcessor(private val viewModel: SessionsViewModel) {
        /** The licence needs a grant step on a web page: the screen opens it. */
        fun onLicenseGrantAction(url: String?) {
            if (url != null) {
                viewModel.mutableListEvents.tryEmit(OpenAppLink(url, true))
            }
        }

        /** The check answered with a licence action (the login flow finished): run the pending button. */
        fun onLicenceAction() {
            onLicenseGranted()
        }

        fun onLicenseGranted() {
            val button = viewModel.pendingButton ?: return
            viewModel.pendingButton = null
            // The button's action itself runs from the screen's confirm path (the repository
            // call is not in this view model): the screen shows the button's alert again.
            viewModel.mutableListEvents.tryEmit(ShowScheduleButtonAlert(button, null, null))
        }

        /** The check failed: the pending button is dropped (the message comes through _licenseUserMessage). */
        fun onLicenceCheckFailed() {
            viewModel.pendingButton = null
        }

        /** The member has to log in first: the pending button is dropped, the loader is already off. */
        fun onLoginRequired() {
            viewModel.pendingButton = null
        }
    }

    companion object {
        @JvmStatic
        fun getLoadingFlow(viewModel: SessionsViewModel): MutableStateFlow<Boolean> = viewModel._showLoader

        @JvmStatic
        fun getAlertFlow(viewModel: SessionsViewModel): MutableStateFlow<Pair<String, String>?> = viewModel._licenseUserMessage

        @JvmStatic
        fun getLicenceListener(viewModel: SessionsViewModel): ButtonActionProcessor = viewModel.buttonActionProcessor
    }
}
