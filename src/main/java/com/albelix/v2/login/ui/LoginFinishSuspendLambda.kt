package com.albelix.v2.login.ui

import androidx.compose.runtime.State

import com.albelix.v2.login.viewmodel.LoginViewModel
import com.albelix.v2.utility.SuccessState
import com.albelix.v2.utility.UiState

import kotlinx.coroutines.CoroutineScope

/**
 * Finishes the login flow once the login call has succeeded, then resets the view model's login state.
 */
internal fun LoginFinishSuspendLambda(
    onFinish: () -> Unit,
    viewModel: LoginViewModel,
    loginApiState: State<UiState<*>>
): suspend CoroutineScope.() -> Unit = {
    if (loginApiState.value is SuccessState) {
        // Does nothing unless the state is SuccessState. onFinish runs first, and the login state
        // is reset only after it returns.
        onFinish()
        viewModel.resetLoginState()
    }
}
