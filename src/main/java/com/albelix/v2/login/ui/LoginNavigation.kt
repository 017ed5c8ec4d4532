package com.albelix.v2.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

import com.albelix.utils.BaseActivity
import com.albelix.v2.login.model.VerificationStrings
import com.albelix.v2.login.viewmodel.InitialLoginEntryState
import com.albelix.v2.login.viewmodel.LoginEntryState

/**
 * Navigation graph of the login flow: e-mail verification followed by OTP validation.
 */
@Composable
fun MagicLineLoginNavGraph(
    navController: NavHostController,
    strings: VerificationStrings? = null,
    currentState: LoginEntryState = InitialLoginEntryState,
    onBackClick: () -> Unit,
    onFinish: () -> Unit
) {
    // The module is only available when hosted by a BaseActivity.
    val module = (LocalContext.current as? BaseActivity)?.module

    NavHost(
        navController = navController,
        startDestination = "email_verification"
    ) {
        // The OTP screen pops back to this route by name, so both strings must match.
        composable(
            "email_verification",
            content = emailVerificationContent(module, onBackClick, navController, strings, currentState)
        )

        // emailVerificationContent URL-encodes the address into {email}, and
        // navigation decodes it; an unencoded '/' would split the route.
        composable(
            "otp_validation/{email}",
            content = otpVerificationContent(module, navController, onBackClick, onFinish, strings)
        )
    }
}
