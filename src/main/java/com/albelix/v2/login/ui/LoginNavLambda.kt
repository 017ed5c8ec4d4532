package com.albelix.v2.login.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.albelix.module.Module
import com.albelix.v2.login.emailVerification.EmailVerificationScreen
import com.albelix.v2.login.model.VerificationStrings
import com.albelix.v2.login.otpValidation.OTPVerificationScreen
import com.albelix.v2.login.viewmodel.EmailVerificationViewModel
import com.albelix.v2.login.viewmodel.EmailVerificationViewModelFactory
import com.albelix.v2.login.viewmodel.LoginEntryState
import com.albelix.v2.login.viewmodel.OtpViewModel
import com.albelix.v2.login.viewmodel.OtpViewModelFactory

import java.net.URLEncoder

/**
 * Content of the "email_verification" destination.
 */
internal fun emailVerificationContent(
    module: Module?,
    onBackClick: () -> Unit,
    navController: NavHostController,
    strings: VerificationStrings?,
    currentState: LoginEntryState
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    val viewModel: EmailVerificationViewModel = viewModel(factory = EmailVerificationViewModelFactory(module))

    EmailVerificationScreen(
        onBackClick,
        { email -> navController.navigate("otp_validation/" + URLEncoder.encode(email, "UTF-8")) },
        strings,
        currentState,
        viewModel
    )
}

/**
 * Content of the OTP destination; the e-mail travels URL-encoded in the route and arrives decoded in the "email" argument.
 */
internal fun otpVerificationContent(
    module: Module?,
    navController: NavHostController,
    onBackClick: () -> Unit,
    onFinish: () -> Unit,
    strings: VerificationStrings?
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    val email: String = backStackEntry.arguments?.getString("email") ?: "user@host.example"

    val viewModel: OtpViewModel = viewModel(factory = OtpViewModelFactory(module, email))

    OTPVerificationScreen(
        email,
        { navController.popBackStack() },
        { navController.popBackStack("email_verification", inclusive = false) },
        { route -> navController.navigate(route) },
        { viewModel.resendOtp() },
        onBackClick,
        { onFinish() },
        strings,
        viewModel
    )
}
