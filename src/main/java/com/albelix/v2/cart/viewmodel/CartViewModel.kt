package com.albelix.v2.cart.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.albelix.module.Module
import com.albelix.v2.cart.repository.CartRepository
import com.albelix.v2.cart.repository.CartResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * View model of the cart screen as the licence check of its schedule button sees it (MultiCallback kind
 * 10): the loader, the licence message, the grant page to open and the action waiting for the check.
 */
class CartViewModel(
    private val cartRepository: CartRepository? = null,
    private val programId: String? = null,
) : ViewModel() {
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

    // ---- the cart's items (written from the cart screen's calls) ----

    private val _cart = MutableStateFlow<CartResult?>(null)
    /** The loaded cart; null until it is loaded. */
    val cart: StateFlow<CartResult?> = _cart
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    /** Loads the member's cart of the programme. */
    fun loadCart() {
        val repository = cartRepository ?: return
        viewModelScope.launch {
            _showLoader.value = true
            repository.fetchCart(programId)
                .onSuccess { _cart.value = it; _error.value = null }
                .onFailure { _error.value = it.message }
            _showLoader.value = false
        }
    }
}

/** The cart view model's factory (SessionsNavGraph's cart destination). */
class CartViewModelFactory(
    private val cartRepository: CartRepository,
    private val module: Module?,
    private val programId: String?,
    private val getActionCallback: (Any?) -> Unit,
    private val activityResultRunnable: () -> Unit,
    private val getItemErrorRunnable: () -> Unit,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CartViewModel(cartRepository, programId) as T
}
