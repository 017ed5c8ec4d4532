/*
 * Runs the login's second step: the member enters the mailed code and OtpViewModel verifies it for
 * the e-mail. When the code matches several profiles, the view model publishes them and the screen
 * shows one button per profile; choosing one logs that profile in. Once the view model's state is
 * a success, onFinish runs. The resend and change-email buttons hand their clicks to the caller's
 * callbacks.
 */
package com.albelix.v2.login.otpValidation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import com.albelix.v2.login.ui.textButtonContent
import com.albelix.v2.login.viewmodel.OtpViewModel
import com.albelix.v2.utility.SuccessState

/**
 * The login's second step: the code mailed to the e-mail address and a button that checks it; the
 * member's profiles follow (a choice when there are several), and the login ends with onFinish.
 * The member may have a new code sent or go back to change the address.
 */
@Composable
fun OTPVerificationScreen(
    email: String,
    onBack: () -> Unit,
    onChangeEmail: () -> Unit,
    onNavigate: (String) -> Unit,
    onResend: () -> Unit,
    onBackClick: () -> Unit,
    onFinish: () -> Unit,
    strings: VerificationStrings?,
    viewModel: OtpViewModel
) {
    // rememberSaveable keeps the typed code across configuration changes.
    var code by rememberSaveable { mutableStateOf("") }
    val state by viewModel.state.collectAsState()
    // Empty until a verification finds a count of profiles other than one, so no profile buttons
    // show at first.
    val profiles by viewModel.profiles.collectAsState()
    // Keyed on state, so onFinish runs when a new state value is a SuccessState.
    LaunchedEffect(state) {
        if (state is SuccessState) onFinish()
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(text = stringResource(R.string.v2_login_code_title, email), style = MaterialTheme.typography.titleLarge)
        // The code is passed as typed; the view model trims it before verifying.
        LoginStepFields(code, { code = it }, stringResource(R.string.v2_login_code_hint), state,
            stringResource(R.string.v2_login_verify)) { viewModel.verifyOtp(code) }
        // One full-width button per published profile; selecting one puts the state into loading,
        // which also disables the verify button.
        for (profile in profiles) {
            OutlinedButton(onClick = { viewModel.selectProfile(profile) }, modifier = Modifier.fillMaxWidth()) {
                // Only present names are joined; first name "Ana" with a null last name reads
                // "Ana", and both null leave the label empty.
                Text(text = listOfNotNull(profile.firstName, profile.lastName).joinToString(" "))
            }
        }
        // Resending is left to the caller's onResend.
        TextButton(onClick = onResend, content = textButtonContent(stringResource(R.string.v2_login_resend)))
        TextButton(onClick = onChangeEmail, content = textButtonContent(stringResource(R.string.v2_login_change_email)))
    }
}
