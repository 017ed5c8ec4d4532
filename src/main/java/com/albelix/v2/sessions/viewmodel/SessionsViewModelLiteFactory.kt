/*
 * Creates SessionsViewModelLite for a ViewModelProvider from the repository and launch options,
 * with no cart repository.
 */
package com.albelix.v2.sessions.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.albelix.v2.sessions.repository.SessionRepository

internal class SessionsViewModelLiteFactory(
    private val repository: SessionRepository,
    private val launchOptions: Map<String, Any?>,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class, including unrelated view models, ends in
        // IllegalArgumentException.
        return if (modelClass.isAssignableFrom(SessionsViewModelLite::class.java)) {
            SessionsViewModelLite(
                repository = repository,
                launchOptions = launchOptions,
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
        }
    }
}
