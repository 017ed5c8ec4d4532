/*
 * Connects the sessions view model's list events to the cart effect handling. Invoking it collects
 * vm.listEvents and passes each event to a CartEffectCollector. That collector is built from the
 * screen's navigation, activity, snackbar, payment launcher and mutable UI states, so the states
 * given here are the ones it works with.
 */
package com.albelix.v2.sessions.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import kotlinx.coroutines.CoroutineScope

class ListEventsCollector(
    private val vm: SessionsViewModelContract,
    private val navController: NavController,
    private val activity: Activity,
    private val snackbarScope: CoroutineScope,
    private val paymentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val context: Context,
    private val actionInfoMessage: MutableState<String?>,
    private val snackbarHostState: SnackbarHostState,
    private val showSuccessAnimationOverlay: MutableState<Boolean>,
    private val pendingPaymentResponse: MutableState<PaymentResponse?>
) {
    /**
     * Suspends for as long as collection lasts, returning only when the flow completes or the
     * calling coroutine is cancelled. Any code after this call in the same coroutine waits until
     * then.
     */
    suspend operator fun invoke() {
        // The sessions view model is passed as checkoutViewModel, so the contract type must be
        // accepted where that collector expects a checkout model.
        vm.listEvents.collect(
            com.albelix.v2.cart.ui.CartEffectCollector(
                navController = navController,
                activity = activity,
                snackbarScope = snackbarScope,
                paymentLauncher = paymentLauncher,
                context = context,
                checkoutViewModel = vm,
                actionInfoMessage = actionInfoMessage,
                snackbarHostState = snackbarHostState,
                showSuccessAnimationOverlay = showSuccessAnimationOverlay,
                pendingPaymentResponse = pendingPaymentResponse
            )
        )
    }
}
