/*
 * Runs a schedule button's repository action for the view model's selected program while the
 * shared loader flag is raised.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.mfClass.model.MFEventScheduleButtons

class ScheduleButtonActionJob(
    private val viewModel: SessionsViewModel,
) {
    suspend operator fun invoke(button: MFEventScheduleButtons): Result<Any?> {
        // Raised before the suspending call, so observers see it for the whole request.
        viewModel.mutableShowLoader.value = true
        val result = viewModel.repository.executeScheduleButtonAction(
            button, viewModel.selectedActionProgramId
        )
        viewModel.mutableShowLoader.value = false
        return result
    }
}
