package com.albelix.v2.cart.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * View model of the cart screen as the licence check of its schedule button sees it (MultiCallback kind
 * 10): the loader, the licence message, the grant page to open and the action waiting for the check.
 */
class CartViewModel : ViewModel() {
    @JvmField
    val _showLoader = MutableStateFlow(false)

    /** Title and message of the licence check's answer, shown once by the screen. */
    @JvmField
    val _licenseUserMessage = MutableStateFlow<Pair<String, String>?>(null)

    /** The licence grant page the screen opens. */
    @JvmField
    val _licenseGrantUrl = MutableStateFlow<String?>(null)

    /** The button action that runs once the licence check passed. */
    @JvmField
    var pendingAction: (() -> Unit)? = null

    @JvmField
    val buttonActionProcessor = ButtonActionProcessor(this)

    /** What a schedule button's licence check reports back; the pending action then runs or is dropped. */
    class ButtonActionProcessor(private val viewModel: CartViewModel) {
        fun onLicenseGrantAction(url: String?) {
            viewModel._licenseGrantUrl.value = url
        }

        fun onLicenceAction() {
            val action = viewModel.pendingAction
            viewModel.pendingAction = null
            action?.invoke()
        }

        fun onLicenceCheckFailed() {
            viewModel.pendingAction = null
        }
    }
}
