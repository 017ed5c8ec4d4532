/*
 * Declares the sessions graph's routes and the list destination. The destination collects the view
 * model's flows into Compose state and hands them to the top bar and the list content. Results
 * from other screens arrive as SavedStateHandle keys: "go_cart" opens the cart, and the reload
 * flags start a reload. One-off list events lead to a detail screen or show a snackbar.
 */
package com.albelix.v2.sessions.ui

import android.app.Activity
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavHostController
import com.albelix.module.Module
import com.albelix.v2.sessions.model.ProfileSwitchMember
import com.albelix.v2.sessions.viewmodel.NavigateToDetail
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import com.albelix.v2.sessions.viewmodel.ShowSuccessToast
import java.net.URLEncoder
import mfa.ui.MFAProfileSwitchItem
import state.ClassFetchState
import style.ThemeColor
import style.ThemeColors
import theme.AppTheme
import theme.ThemeManager

/** The sessions graph's routes (SessionsNavGraph). */
object SessionsRoutes {
    /**
     * Holds the sessionId path argument and an optional hideToolbarCartIcon query; the list's own
     * navigation leaves the query out.
     */
    const val SESSION_DETAIL = "sessionDetail/{sessionId}?hideToolbarCartIcon={hideToolbarCartIcon}"
    const val SESSION_CART = "cart"
}

/**
 * The sessions list destination (written from its caller, SessionsNavGraph): the top bar
 * (SessionsTopBar) over the calendar and the selected day's sessions (sessionsListContent). It loads the
 * sessions once, reloads them when a detail screen asks for it ("sessions_should_reload"), and follows
 * the view model's one-off events.
 */
@Composable
fun SessionsScreen(
    navController: NavHostController,
    viewModel: SessionsViewModelContract,
    module: Module,
    savedStateHandle: SavedStateHandle,
) {
    // The screen must be hosted where LocalContext is an Activity, since otherwise this cast
    // throws.
    val activity = LocalContext.current as Activity
    val scheme = ThemeManager.getTheme()
    val appTheme = remember(scheme) { AppTheme(scheme) }
    val colors = ThemeColors(ThemeColor(scheme.primary.getColor()), ThemeColor(scheme.tintAndShade.getColor()))
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }

    val state = viewModel.state.collectAsState()
    @Suppress("UNCHECKED_CAST")
    val sessionsState = remember { derivedState(state) }
    val selectedDayId = viewModel.selectedDayId.collectAsState()
    val selectedMonth = remember { mutableIntStateOf(0) }
    val searchQuery = viewModel.searchQuery.collectAsState()
    val searchActive = viewModel.isSearchActive.collectAsState()
    val isLoading = viewModel.showLoader.collectAsState()
    val isRefreshing = remember { mutableStateOf(false) }
    val selectedTab = remember { mutableIntStateOf(0) }
    val showTabs = remember { mutableStateOf(false) }
    // This copies the view model's value on each recomposition, so the tab toggle in
    // sessionsListContent reads the current value when tapped.
    showTabs.value = viewModel.showTabs.collectAsState().value
    val members = viewModel.profileMembers.collectAsState()
    val selectedProfileId = viewModel.selectedProfileId.collectAsState()
    val memberListOpen = viewModel.isMemberListOpen.collectAsState()
    val isMemberListOpen = remember { mutableStateOf(false) }
    isMemberListOpen.value = memberListOpen.value
    // Other destinations write these keys into this entry's handle, and an absent key reads as
    // false.
    val shouldReload = savedStateHandle.getStateFlow("sessions_should_reload", false).collectAsState()
    val clearDayCache = savedStateHandle.getStateFlow("sessions_clear_day_cache", false).collectAsState()

    // The Unit key loads the sessions once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) { SessionsLoader(viewModel).invoke() }
    // A detail screen's cart icon leaves the session's programme here ("go_cart"): the cart opens for it.
    val goCart = savedStateHandle.getStateFlow<String?>("go_cart", null).collectAsState()
    LaunchedEffect(goCart.value) {
        val programId = goCart.value ?: return@LaunchedEffect
        // Clearing the key restarts this effect with null, which returns at once, so returning
        // from the cart doesn't open it again; the cart reads the programme from
        // "cart_program_id".
        savedStateHandle["go_cart"] = null
        savedStateHandle["cart_program_id"] = programId
        navController.navigate(SessionsRoutes.SESSION_CART)
    }
    // A change to either flag restarts the reload effect.
    LaunchedEffect(shouldReload.value, clearDayCache.value) {
        SessionsReloadEffect(viewModel, savedStateHandle, shouldReload, clearDayCache, isRefreshing).invoke()
    }
    LaunchedEffect(Unit) {
        // Encoding the id keeps a "/" or "?" in it from breaking the route, so "a/b" goes as
        // "a%2Fb".
        viewModel.listEvents.collect { event ->
            when (event) {
                is NavigateToDetail -> navController.navigate("sessionDetail/" + URLEncoder.encode(event.sessionId, "UTF-8"))
                is ShowSuccessToast -> showSnackbarEffect(snackbarHostState, event)
                else -> Unit
            }
        }
    }

    // If no member matches the selected id or the list is empty, a blank, transparent item stands
    // for the current member.
    val currentMember = members.value.firstOrNull { it.id == selectedProfileId.value }?.toUiItem()
        ?: MFAProfileSwitchItem("", "", "", "", Color.Transparent)
    Scaffold(
        topBar = SessionsTopBar(
            appTheme, activity, { viewModel.closeSearch() }, viewModel, searchActive, searchQuery, navController,
            currentMember, members, isMemberListOpen,
        ),
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = sessionsListContent(
            colors, sessionsState, selectedDayId, selectedMonth, searchQuery, searchActive, module, navController,
            viewModel, scope, isLoading, isRefreshing, selectedTab, showTabs,
        ),
    )
}

/** The view model's state as the list's fetch state (Idle until the first load). */
private fun derivedState(state: androidx.compose.runtime.State<Any?>): androidx.compose.runtime.State<ClassFetchState> =
    androidx.compose.runtime.derivedStateOf { state.value as? ClassFetchState ?: ClassFetchState.Idle }

/** The top bar's right-hand actions: search, and the cart with its count (CartToolbarBadgeIcon). */
@Composable
fun SessionsNavigationBarRightAction(onSearchClick: () -> Unit, navController: NavHostController, cartCount: Int) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onSearchClick) { Icon(Icons.Filled.Search, contentDescription = "Search") }
        // The cart icon opens the cart route directly and sets no "cart_program_id", unlike the
        // "go_cart" path.
        CartToolbarBadgeIcon(cartCount, { navController.navigate(SessionsRoutes.SESSION_CART) }, rememberVectorPainter(Icons.Filled.ShoppingCart), useIconButton = true)
    }
}
