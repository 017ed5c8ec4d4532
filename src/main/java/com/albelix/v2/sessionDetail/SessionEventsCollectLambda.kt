/*
 * Collects the session detail view model's event flow and handles each event with a
 * SessionEventCollector built from the screen's state holders and platform objects. It suspends
 * while collecting and returns only when the events flow completes or the calling coroutine is
 * cancelled or fails, so callers run it in a coroutine tied to the screen.
 */
package com.albelix.v2.sessionDetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailViewModel
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailsUiState
import kotlinx.coroutines.CoroutineScope
import nh.PaymentResponse
import uh.MessageType

/**
 * Every argument is passed through unchanged. Each call builds a new collector, so calling it
 * twice at the same time would handle every event twice if events is a shared flow.
 */
suspend fun SessionEventsCollectLambda(
    viewModel: SessionDetailViewModel,
    activity: Activity?,
    snackbarScope: CoroutineScope,
    context: Context,
    paymentLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    detailSavedStateHandle: SavedStateHandle,
    navController: NavHostController,
    actionInfoMessageState: MutableState<Triple<MessageType, String?, String?>?>,
    snackbarHostState: SnackbarHostState,
    showSuccessAnimationOverlayState: MutableState<Boolean>,
    pendingPaymentResponseState: MutableState<PaymentResponse?>,
    uiState: State<SessionDetailsUiState>
) {
    // Events are handled one at a time: the next one is taken only after emit returns for the
    // previous one.
    viewModel.events.collect(
        collector = SessionEventCollector(
            activity = activity,
            snackbarScope = snackbarScope,
            context = context,
            paymentLauncher = paymentLauncher,
            detailSavedStateHandle = detailSavedStateHandle,
            navController = navController,
            viewModel = viewModel,
            actionInfoMessageState = actionInfoMessageState,
            snackbarHostState = snackbarHostState,
            showSuccessAnimationOverlayState = showSuccessAnimationOverlayState,
            pendingPaymentResponseState = pendingPaymentResponseState,
            uiState = uiState
        )
    )
}
