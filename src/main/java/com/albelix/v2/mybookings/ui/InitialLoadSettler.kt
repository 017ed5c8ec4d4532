/*
 * Marks the initial remote load as settled once loading stops; nothing here resets the flag to
 * false.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal fun InitialLoadSettler(
    isLoading: State<Boolean>,
    initialRemoteLoadSettled: MutableState<Boolean>
) {
    if (isLoading.value.not()) {
        initialRemoteLoadSettled.value = true
    }
}
