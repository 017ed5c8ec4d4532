/*
 * Sets up the cart screen's effect handling: it builds a cart-mode CartEffectCollector from the
 * view model and screen state and collects the view model's uiEffects with it. The call suspends
 * while collection runs, so the caller's coroutine decides how long effects are handled, and
 * snackbar work goes to snackbarScope instead.
 */
package com.albelix.v2.cart.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.albelix.v2.cart.viewmodel.CartViewModel
import kotlinx.coroutines.CoroutineScope

// Collects the cart view model's UI effects for as long as the calling coroutine runs.
suspend fun CartEffectsLaunchLambda(
    vm: CartViewModel,
    activity: Activity?,
    snackbarScope: CoroutineScope,
    context: Context,
    navController: NavHostController,
    messageDialog: MutableState<Any?>,
    snackbarHostState: SnackbarHostState,
    showSuccessLottie: MutableState<Boolean>,
    paymentLauncher: ManagedActivityResultLauncher<Intent, *>,
    paymentProceedPrompt: MutableState<Any?>,
) {
    // Effects are applied one at a time, in arrival order, on this coroutine. A cast failure
    // inside the collector ends this call with an exception.
    vm.uiEffects.collect(
        CartEffectCollector(
            activity,
            snackbarScope,
            context,
            navController,
            vm,
            messageDialog,
            snackbarHostState,
            showSuccessLottie,
            paymentLauncher,
            paymentProceedPrompt,
        ),
    )
}
