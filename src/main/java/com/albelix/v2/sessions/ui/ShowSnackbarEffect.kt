package com.albelix.v2.sessions.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

import com.albelix.v2.sessions.viewmodel.ShowSuccessToast

/**
 * Shows the message of a [ShowSuccessToast] event in a snackbar that stays
 * until it is dismissed.
 */
internal suspend fun showSnackbarEffect(
    snackbarHostState: SnackbarHostState,
    showSuccessToast: ShowSuccessToast
) {
    // showSnackbar suspends until the snackbar is dismissed; cancelling the calling coroutine
    // dismisses it too.
    snackbarHostState.showSnackbar(
        message = showSuccessToast.message,
        actionLabel = null,
        withDismissAction = false,
        duration = SnackbarDuration.Indefinite
    )
}
