/*
 * Runs the login's first step: the member types an e-mail address, and the button asks
 * EmailVerificationViewModel to send a code. When the view model's state turns into a success
 * carrying the trimmed address, the screen resets that state and passes the address to
 * onNavigateToOtp. The error text and the button's busy state come from LoginStepFields reading
 * the same state, and system back calls onBackClick.
 */
package com.albelix.v2.login.emailVerification

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.albelix.bettergll.R
import com.albelix.v2.login.model.VerificationStrings
import com.albelix.v2.login.ui.LoginStepFields
import com.albelix.v2.login.viewmodel.EmailVerificationViewModel
import com.albelix.v2.login.viewmodel.LoginEntryState
import com.albelix.v2.utility.SuccessState

/**
 * The login's first step: the member's e-mail address and a button that has a code mailed to it;
 * once sent, the OTP step opens for the address. Back leaves the login.
 */
@Composable
fun EmailVerificationScreen(
    onBackClick: () -> Unit,
    onNavigateToOtp: (String) -> Unit,
    strings: VerificationStrings?,
    currentState: LoginEntryState,
    viewModel: EmailVerificationViewModel
) {
    // rememberSaveable keeps the typed address across configuration changes and process
    // recreation.
    var email by rememberSaveable { mutableStateOf("") }
    val state by viewModel.state.collectAsState()
    // Runs once for each new state value; resetting through onNavigated before navigating means a
    // return to this screen does not reopen the OTP step from the old success.
    LaunchedEffect(state) {
        // A local copy so the success check can smart-cast; the delegated state cannot be.
        val sent = state
        if (sent is SuccessState) {
            viewModel.onNavigated()
            onNavigateToOtp(sent.data)
        }
    }
    // Overrides the system back so it calls onBackClick instead of the default back behaviour.
    BackHandler(onBack = onBackClick)
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(text = stringResource(R.string.v2_login_email_title), style = MaterialTheme.typography.titleLarge)
        // The address is passed as typed; the view model trims it before sending.
        LoginStepFields(email, { email = it }, stringResource(R.string.v2_login_email_hint), state,
            stringResource(R.string.v2_login_send_code)) { viewModel.sendVerification(email) }
    }
}
