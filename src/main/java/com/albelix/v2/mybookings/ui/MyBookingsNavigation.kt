/*
 * Builds the my-bookings navigation graph from three destinations: the bookings list, a session's
 * detail and the cart. A list item's tap opens the detail with the URL-encoded session id; the
 * detail resolves the session first and only then builds its SessionDetailViewModel. A programme
 * id left under "go_cart" in the list entry's saved state makes the list move it to
 * "cart_program_id" and open the cart, which reads it from the previous back stack entry. The
 * cart's callbacks pop back and reload the bookings view model.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.albelix.module.Module
import com.albelix.utils.BaseActivity
import com.albelix.v2.cart.repository.CartRepository
import com.albelix.v2.cart.ui.CartScreen
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.v2.cart.viewmodel.CartViewModelFactory
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModelImpl
import com.albelix.v2.sessionDetail.SessionDetailScreen
import com.albelix.v2.sessionDetail.repository.BcSessionDetailRepository
import com.albelix.v2.sessionDetail.repository.SessionDetailRepository
import com.albelix.v2.sessionDetail.viewmodel.AnalyticsEvent
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailViewModel
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.viewmodel.SessionsViewModel
import com.mfa.httpclient.ApiClient
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * The my-bookings graph (written from its caller, the builder l2_2 kind 4 that BookingsNavigation
 * hands the NavHost): myBookings (the member's bookings) -> sessionDetail/{sessionId} (a booking's
 * session with the buttons the backend offers, e.g. its cancel; its cart icon hands the programme back) -> cart. The appointment_detail route
 * of kind 4 stays out with the appointments screens, which are not in the build.
 */
object MyBookingsNavigation {
    /**
     * An optional boolean with a default of false, so the route can be navigated to without the
     * query part.
     */
    @JvmStatic
    fun myBookingsNavArguments() = listOf(
        navArgument("fromCartAfterPaymentSuccess") { type = NavType.BoolType; defaultValue = false },
    )

    /**
     * Returns a builder lambda; its destinations are registered only when the caller applies it
     * inside a NavHost.
     */
    @JvmStatic
    fun graph(
        activity: BaseActivity,
        viewModel: MyBookingsViewModelImpl,
        navController: NavHostController,
        module: Module,
        sessionsViewModel: SessionsViewModel,
    ): NavGraphBuilder.() -> Unit = {
        composable("myBookings?fromCartAfterPaymentSuccess={fromCartAfterPaymentSuccess}", myBookingsNavArguments()) { entry ->
            // A booking's detail whose cart icon was tapped leaves its programme here ("go_cart"): the cart opens for it.
            val goCart = entry.savedStateHandle.getStateFlow<String?>("go_cart", null).collectAsState()
            // When "p1" arrives, the key is cleared, "cart_program_id" becomes "p1" and the cart
            // opens; clearing first keeps a return to the list from opening the cart again.
            LaunchedEffect(goCart.value) {
                // A null value, including the initial one and the value after clearing, does
                // nothing.
                val programId = goCart.value ?: return@LaunchedEffect
                entry.savedStateHandle["go_cart"] = null
                entry.savedStateHandle["cart_program_id"] = programId
                navController.navigate("cart")
            }
            // Back from the list finishes the hosting activity rather than popping the graph.
            MyBookingsScreen(
                onBack = { activity.finish() },
                viewModel = viewModel,
                onItemClick = { item ->
                    val id = URLEncoder.encode((item as SessionListItemPresentable).id, "UTF-8")
                    navController.navigate("sessionDetail/$id?hideToolbarCartIcon=false")
                },
                fromCartAfterPaymentSuccess = entry.arguments?.getBoolean("fromCartAfterPaymentSuccess") ?: false,
            )
        }
        composable(
            "sessionDetail/{sessionId}?hideToolbarCartIcon={hideToolbarCartIcon}",
            listOf(navArgument("sessionId") { type = NavType.StringType }, navArgument("hideToolbarCartIcon") { type = NavType.BoolType; defaultValue = false }),
        ) { entry ->
            val sessionId = URLDecoder.decode(entry.arguments?.getString("sessionId") ?: return@composable, "UTF-8")
            // Both repositories are remembered per module, so recompositions reuse them.
            val repository = remember(module) { SessionDetailRepository(ApiClient.getInstance(null), module) }
            val bcRepository = remember(module) { BcSessionDetailRepository(module) }
            // The session, its error and the fetched flag are keyed on sessionId, so a different
            // id starts from empty state.
            val session = remember(sessionId) { mutableStateOf<SessionListItemPresentable?>(null) }
            val resolveError = remember(sessionId) { mutableStateOf<String?>(null) }
            val fetchedByNav = remember(sessionId) { mutableStateOf(false) }
            // resolveSession fills the three states; the cart count is asked for afterwards with
            // the resolved programme id, or null when nothing resolved.
            LaunchedEffect(sessionId) {
                resolveSession(sessionsViewModel, sessionId, module, bcRepository, resolveError, fetchedByNav, session)
                // the cart icon's count of the session's programme
                CartCountListener(sessionsViewModel, 0).invoke(session.value?.programId)
            }
            val resolved = session.value
            // An error wins over everything else, and a spinner shows while the session is still
            // unresolved.
            when {
                resolveError.value != null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text(resolveError.value!!) }
                resolved == null -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                else -> {
                    // Keyed by session id in this entry's store, so recompositions get the
                    // existing view model back and the factory is used only when it is first
                    // created.
                    val vm: SessionDetailViewModel = viewModel(
                        viewModelStoreOwner = entry,
                        key = "sessionDetail_$sessionId",
                        extras = entry.defaultViewModelCreationExtras,
                        factory = AnalyticsEvent(repository, bcRepository, resolved, module,
                            remember(sessionsViewModel) { { action -> sessionsViewModel.onSessionAction(action) } }, fetchedByNav.value),
                    )
                    // Passes the previous entry's saved state when there is one (the list's, where
                    // "go_cart" is watched), otherwise this entry's own.
                    SessionDetailScreen(navController = navController, vm = vm, sessionsViewModel = sessionsViewModel,
                        detailSavedStateHandle = navController.previousBackStackEntry?.savedStateHandle ?: entry.savedStateHandle)
                }
            }
        }
        composable("cart") { entry ->
            val programId = navController.previousBackStackEntry?.savedStateHandle?.get<String>("cart_program_id")
            // Scoped to the cart entry; programId is null when there is no previous entry or it
            // holds no "cart_program_id".
            val cartViewModel: CartViewModel = viewModel(
                viewModelStoreOwner = entry,
                extras = entry.defaultViewModelCreationExtras,
                factory = CartViewModelFactory(CartRepository(module), module, programId,
                    { action -> sessionsViewModel.onSessionAction(action) },
                    { navController.popBackStack(); viewModel.reload() },
                    { viewModel.reload() }),
            )
            // The cart screen gets the graph's navController so it can navigate or pop from
            // within.
            CartScreen(navController = navController, cartViewModel = cartViewModel)
        }
    }
}
