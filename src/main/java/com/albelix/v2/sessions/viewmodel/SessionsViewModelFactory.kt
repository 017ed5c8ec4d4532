/*
 * Creates SessionsViewModel for a ViewModelProvider, passing the repository, the launch options
 * and a cart repository built from the value stored under kModuleKey.
 */
package com.albelix.v2.sessions.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.albelix.module.Module
import com.albelix.v2.cart.repository.ModuleCartRepository
import com.albelix.v2.sessions.repository.SessionRepository

internal class SessionsViewModelFactory(
    private val repository: SessionRepository,
    private val launchOptions: Map<String, Any?>,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype, such as ViewModel itself.
        return if (modelClass.isAssignableFrom(SessionsViewModel::class.java)) {
            // If kModuleKey is missing or does not hold a Module, the safe cast passes null to
            // ModuleCartRepository.
            SessionsViewModel(
                repository = repository,
                launchOptions = launchOptions,
                cartRepository = ModuleCartRepository(launchOptions["kModuleKey"] as? Module),
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
        }
    }
}
