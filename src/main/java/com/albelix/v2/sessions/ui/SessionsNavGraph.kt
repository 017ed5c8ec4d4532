/*
 * Builds one Compose NavHost with three destinations: a session list, a session detail and a cart.
 * All three share the caller's sessions view model and module. The detail destination decodes a
 * session id and looks the session up in the list view model's cache, fetching it remotely on a
 * miss. It then shows an error text, a spinner or the detail screen. The cart destination reads a
 * program id left in the previous back stack entry's saved state, and its callbacks send actions
 * and refresh requests back to the sessions view model.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.albelix.module.Module
import com.albelix.v2.cart.repository.CartRepository
import com.albelix.v2.cart.ui.CartScreen
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.v2.cart.viewmodel.CartViewModelFactory
import com.albelix.v2.sessionDetail.SessionDetailScreen
import com.albelix.v2.sessionDetail.repository.BcSessionDetailRepository
import com.albelix.v2.sessionDetail.repository.SessionDetailRepository
import com.albelix.v2.sessionDetail.viewmodel.AnalyticsEvent
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailViewModel
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import com.mfa.httpclient.ApiClient
import styling.theme
import java.net.URLDecoder

/**
 * Sessions navigation graph: session list, session detail and cart destinations.
 */
@Composable
internal fun SessionsNavGraph(
    navController: NavHostController,
    viewModel: SessionsViewModelContract,
    module: Module,
) {
    // The start destination string must equal the route of the first composable below, or the
    // graph has no valid start.
    NavHost(navController = navController, startDestination = "session_list") {
        composable("session_list") { backStackEntry ->
            SessionsScreen(
                navController = navController,
                viewModel     = viewModel,
                module        = module,
                savedStateHandle = backStackEntry.savedStateHandle,
            )
        }

        // If the "sessionId" argument is absent, the lambda returns early and the destination
        // draws nothing.
        composable(SessionsRoutes.SESSION_DETAIL) { backStackEntry ->
            val rawId = backStackEntry.arguments?.getString("sessionId") ?: return@composable
            // The id arrives URL-encoded (for example "a%2Fb" becomes "a/b"), so it is decoded
            // before being used as the cache key and the remote lookup id.
            val sessionId = URLDecoder.decode(rawId, "UTF-8")
            val hideToolbarCartIcon = backStackEntry.arguments?.getBoolean("hideToolbarCartIcon") ?: false
            // Keyed on module, so both repositories survive recomposition and are rebuilt only
            // when a different module is passed.
            val repository = remember(module) {
                SessionDetailRepository(
                    httpClient = ApiClient.getInstance(null),
                    module    = module,
                )
            }
            val bcRepository = remember(module) { BcSessionDetailRepository(module) }

            // A change of this value restarts the effect below and also changes the detail view
            // model key.
            val sessionsListVersion by viewModel.sessionsListVersion.collectAsStateWithLifecycle()
            // Seeded synchronously from the cache, so a cached session renders on the first frame
            // without waiting for the effect; it resets when sessionId changes.
            val session = remember(sessionId) {
                mutableStateOf(viewModel.getSessionById(sessionId))
            }
            val resolveError = remember(sessionId) { mutableStateOf<String?>(null) }
            // True only when the session came from the remote fetch; it is passed to the factory
            // as fetchedByRemote.
            val sessionFetchedByNav = remember(sessionId) { mutableStateOf(false) }
            // Take the session from the list cache; otherwise fetch it remotely, except for GS2 modules.
            LaunchedEffect(sessionId, sessionsListVersion) {
                // Both flags are cleared on every restart, so an error or remote flag from an
                // earlier run does not outlive a new list version.
                resolveError.value = null
                sessionFetchedByNav.value = false
                val fromCache = viewModel.getSessionById(sessionId)
                if (fromCache != null) {
                    session.value = fromCache
                    return@LaunchedEffect
                }
                // For GS2_LIST modules a cache miss is final: the error text is shown and no
                // network call is made.
                if (module.type == Module.ModuleType.GS2_LIST) {
                    session.value = null
                    resolveError.value = "Session not found"
                    return@LaunchedEffect
                }
                // While this call runs, session keeps its previous value, so the spinner shows if
                // it was null.
                val fetched = bcRepository.fetchSessionDetail(sessionId)
                fetched.onSuccess {
                    session.value = it
                    sessionFetchedByNav.value = true
                }
                fetched.onFailure {
                    session.value = null
                    // A failure whose message is null falls back to "Failed to load session".
                    resolveError.value = it.message ?: "Failed to load session"
                }
            }
            when {
                // Branch order matters: an error wins over loading, and the spinner shows only
                // while session is null with no error.
                resolveError.value != null -> {
                    val currentTheme = theme
                    Box(
                        Modifier
                            .fillMaxSize()
                            .padding(24.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = resolveError.value!!,
                            color = Color(currentTheme.primary.textColor()),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
                session.value == null -> {
                    val currentTheme = theme
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = Color(currentTheme.primary.indicatorColor()))
                    }
                }
                else -> {
                    // The non-null assertion holds because the previous branch catches null.
                    val sessionForDetail = session.value!!
                    // The list version is part of the key so the detail view model is rebuilt when the list changes.
                    val vmKey = "sessionDetail_${sessionId}_$sessionsListVersion"
                    // Scoped to this back stack entry with a key such as "sessionDetail_42_3";
                    // when the list version becomes 4, a different key makes the entry's store
                    // yield a new instance.
                    val vm: SessionDetailViewModel = viewModel(
                        viewModelStoreOwner = backStackEntry,
                        key                 = vmKey,
                        extras              = backStackEntry.defaultViewModelCreationExtras,
                        factory = AnalyticsEvent(
                            repository  = repository,
                            bcRepository = bcRepository,
                            fallbackSession = sessionForDetail,
                            module        = module,
                            sessionActionCallback = remember(viewModel) {
                                { action -> viewModel.onSessionAction(action) }
                            },
                            fetchedByRemote = sessionFetchedByNav.value,
                        ),
                    )
                    // Prefers the previous entry's saved state handle and falls back to this
                    // entry's own handle when no previous entry exists.
                    SessionDetailScreen(
                        navController                   = navController,
                        vm                              = vm,
                        sessionsViewModel               = viewModel,
                        detailSavedStateHandle          = navController.previousBackStackEntry?.savedStateHandle ?: backStackEntry.savedStateHandle,
                    )
                }
            }
        }

        composable(SessionsRoutes.SESSION_CART) {
            val previousBackStackEntry = navController.previousBackStackEntry
            // programId is null when there is no previous entry or it never stored
            // "cart_program_id".
            val programId = previousBackStackEntry
                ?.savedStateHandle
                ?.get<String>("cart_program_id")
            // This repository is not remembered, so it is rebuilt on every recomposition; the
            // factory is consulted only when no view model exists yet in this entry's store.
            val repository = CartRepository(module)
            val cartViewModel: CartViewModel = viewModel(
                viewModelStoreOwner = it,
                extras              = it.defaultViewModelCreationExtras,
                factory = CartViewModelFactory(
                    cartRepository          = repository,
                    module                 = module,
                    programId               = programId,
                    getActionCallback      = remember(viewModel) {
                        { action -> viewModel.onSessionAction(action) }
                    },
                    activityResultRunnable = remember(navController, viewModel) {
                        {
                            // Pops the cart first, then asks the sessions view model to refresh.
                            navController.popBackStack()
                            viewModel.refreshSessions()
                        }
                    },
                    getItemErrorRunnable   = remember(viewModel) {
                        { viewModel.refreshSessions() }
                    },
                ),
            )
            // The cart screen gets the shared navController and the entry-scoped cart view model
            // built above.
            CartScreen(
                navController  = navController,
                cartViewModel  = cartViewModel,
            )
        }
    }
}
