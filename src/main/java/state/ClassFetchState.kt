package state

import com.albelix.v2.sessions.model.SessionListItemPresentable

/** Fetch state of the v2 sessions list (sessionsListContent): idle, loading, the loaded calendar, or the error. */
sealed class ClassFetchState {
    object Idle : ClassFetchState()
    object Loading : ClassFetchState()
    data class Loaded(val sessions: List<Any?>) : ClassFetchState()
    data class Error(val error: Throwable) : ClassFetchState()
}

/** The sessions whose title or secondary name holds the query (case-insensitive). */
fun filterBySearchQuery(sessions: List<SessionListItemPresentable>, query: String): List<SessionListItemPresentable> =
    sessions.filter {
        it.getTitle().contains(query, ignoreCase = true) ||
            (it.getSecondaryName()?.contains(query, ignoreCase = true) ?: false)
    }
