package com.albelix.v2.sessions.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class SelectedIdReadEffect(
    private val stateHolder: MutableState<Int>,
    private val currentSelectedId: State<Int>
) {
    /**
     * Reads the current values of both states; the results are not used.
     */
    operator fun invoke() {
        // Reading value inside an observing snapshot registers both states as dependencies.
        val currentState = stateHolder.value
        val currentSelectedId = currentSelectedId.value
    }
}
