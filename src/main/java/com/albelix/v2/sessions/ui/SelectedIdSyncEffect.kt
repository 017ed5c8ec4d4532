/*
 * Copies the current selected id into the writable selectedId state each time it is invoked.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class SelectedIdSyncEffect(
    private val currentSelectedId: State<Int>,
    private val selectedId: MutableState<Int>
) {
    operator fun invoke() {
        selectedId.value = currentSelectedId.value
    }
}
