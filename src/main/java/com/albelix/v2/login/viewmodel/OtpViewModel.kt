/*
 * verifyOtp trims the code, sends it with the e-mail, and reads the answer as a JSON array of
 * profiles. Exactly one profile goes straight to login, which calls updateProfile and ends in
 * SuccessState; any other count publishes the list to profiles and puts the state back to
 * EmptyState so the screen can offer a choice. selectProfile runs the same login for the chosen
 * profile. resendOtp asks for a new code and changes the state only on failure.
 */
package com.albelix.v2.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.albelix.module.Module
import com.albelix.v2.login.repository.LoginRepository
import com.albelix.v2.login.repository.sendVerification
import com.albelix.v2.login.repository.updateProfile
import com.albelix.v2.login.repository.verifyOtp
import com.albelix.v2.utility.EmptyState
import com.albelix.v2.utility.ErrorState
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.SuccessState
import com.albelix.v2.utility.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import lk.ProfileDetail
import org.json.JSONArray

/**
 * The OTP step for the e-mail: checks the code; the member's single profile is logged in at once,
 * several are listed for the member to choose (profiles). Success ends the login.
 */
class OtpViewModel(module: Module?, val email: String) : ViewModel() {
    /**
     * One repository per view model, built from the module it was given.
     */
    private val repository = LoginRepository(module)
    private val _state = MutableStateFlow<UiState<Unit>>(EmptyState)
    val state: StateFlow<UiState<Unit>> = _state
    /**
     * Replaced as a whole list, so the screen redraws when it changes.
     */
    private val _profiles = MutableStateFlow<List<ProfileDetail>>(emptyList())
    val profiles: StateFlow<List<ProfileDetail>> = _profiles

    fun verifyOtp(otp: String) {
        _state.value = LoadingState
        viewModelScope.launch {
            try {
                // If the answer is not a JSONArray the cast throws, and the catch below turns that
                // into an ErrorState.
                val found = ProfileDetail.fromJsonArray(repository.verifyOtp(otp.trim(), email) as JSONArray)
                // One profile logs in at once; zero or several go to the list, so zero leaves no
                // buttons and an empty state.
                if (found.size == 1) {
                    login(found[0])
                } else {
                    _profiles.value = found
                    _state.value = EmptyState
                }
            } catch (e: Exception) {
                // Covers a failed request, a wrong answer type and errors from parsing.
                _state.value = ErrorState(e)
            }
        }
    }

    /** Logs the member in with the profile (user/validate/login). */
    fun selectProfile(profile: ProfileDetail) {
        // Loading is set before the coroutine so the verify button disables at once.
        _state.value = LoadingState
        viewModelScope.launch { login(profile) }
    }

    /**
     * Suspends in the caller's coroutine and replaces the state with its outcome.
     */
    private suspend fun login(profile: ProfileDetail) {
        _state.value = try {
            repository.updateProfile(profile)
            SuccessState(Unit)
        } catch (e: Exception) {
            ErrorState(e)
        }
    }

    /** Has a new code mailed to the address. */
    fun resendOtp() {
        // Sets no loading state, and a success leaves the current state unchanged.
        viewModelScope.launch {
            try {
                repository.sendVerification(email, true)
            } catch (e: Exception) {
                _state.value = ErrorState(e)
            }
        }
    }
}

/**
 * Ignores modelClass and always builds an OtpViewModel with the module and e-mail, hence the
 * unchecked cast.
 */
class OtpViewModelFactory(private val module: Module?, private val email: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = OtpViewModel(module, email) as T
}
