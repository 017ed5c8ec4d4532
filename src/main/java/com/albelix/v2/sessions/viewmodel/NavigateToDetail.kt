/*
 * Sessions navigation event that carries only a session's id.
 */
package com.albelix.v2.sessions.viewmodel

data class NavigateToDetail(val sessionId: String) : SessionsNavigationEvent()
