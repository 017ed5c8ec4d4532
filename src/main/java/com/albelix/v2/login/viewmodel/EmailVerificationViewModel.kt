/*
 * Holds the e-mail step's UiState. sendVerification trims the address, marks the state as loading,
 * then calls the repository's sendVerification, ending in SuccessState with the trimmed address or
 * ErrorState with the exception. The screen calls onNavigated after acting on a success, which
 * puts the state back to EmptyState. The factory passes the module through to the constructor.
 */
package com.albelix.v2.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.albelix.module.Module
import com.albelix.v2.login.repository.LoginRepository
import com.albelix.v2.login.repository.sendVerification
import com.albelix.v2.utility.EmptyState
import com.albelix.v2.utility.ErrorState
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.SuccessState
import com.albelix.v2.utility.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The e-mail step: asks the backend to mail a code; success carries the address for the OTP step. */
class EmailVerificationViewModel(module: Module?) : ViewModel() {
    /**
     * One repository per view model, built from the module it was given.
     */
    private val repository = LoginRepository(module)
    /**
     * Starts empty, so the screen neither navigates nor shows an error before the first send.
     */
    private val _state = MutableStateFlow<UiState<String>>(EmptyState)
    val state: StateFlow<UiState<String>> = _state

    fun sendVerification(email: String) {
        val address = email.trim()
        // Set before the coroutine starts, so the button disables at once.
        _state.value = LoadingState
        viewModelScope.launch {
            _state.value = try {
                // Passes false here; OtpViewModel's resend passes true.
                repository.sendVerification(address, false)
                SuccessState(address)
            } catch (e: Exception) {
                ErrorState(e)
            }
        }
    }

    /** The screen has moved on to the OTP step. */
    fun onNavigated() {
        // Without this reset, the same success would still be the state when the screen is shown
        // again.
        _state.value = EmptyState
    }
}

/**
 * Ignores modelClass and always builds an EmailVerificationViewModel with the module, hence the
 * unchecked cast.
 */
class EmailVerificationViewModelFactory(private val module: Module?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = EmailVerificationViewModel(module) as T
}
