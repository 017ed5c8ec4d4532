/*
 * Finds a session for a detail screen and reports through three states. It looks first in the
 * sessions list, then, unless the module is GS2_LIST, in the repository.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.runtime.MutableState
import com.albelix.module.Module
import com.albelix.v2.sessionDetail.repository.BcSessionDetailRepository
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.viewmodel.SessionsViewModel

suspend fun resolveSession(
    sessionsForDetailHost: SessionsViewModel,
    sessionId: String?,
    module: Module,
    bcRepository: BcSessionDetailRepository,
    resolveError: MutableState<String?>,
    sessionFetchedByNav: MutableState<Boolean>,
    resolvedSession: MutableState<SessionListItemPresentable?>,
) {
    // Cleared first so an earlier call's error or fetched mark does not survive.
    resolveError.value = null
    sessionFetchedByNav.value = false
    val fromList = sessionsForDetailHost.getSessionById(sessionId!!)
    if (fromList != null) {
        resolvedSession.value = fromList
        return
    }
    if (module.type == Module.ModuleType.GS2_LIST) {
        resolvedSession.value = null
        resolveError.value = "Session not found"
        return
    }
    val result = bcRepository.fetchSessionDetail(sessionId)
    result.onSuccess { session ->
        resolvedSession.value = session
        // Set only for a repository fetch, never for a list hit.
        sessionFetchedByNav.value = true
    }.onFailure { err ->
        resolvedSession.value = null
        resolveError.value = err.message ?: "Failed to load session"
    }
}
