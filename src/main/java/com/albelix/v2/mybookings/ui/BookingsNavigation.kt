/*
 * Hosts the my-bookings navigation flow. It builds a sessions view model for the module and
 * creates a nav controller. It then starts a NavHost at the myBookings route, whose graph comes
 * from MyBookingsNavigation.graph given the activity, both view models, the controller and the
 * module.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.albelix.module.Module
import com.albelix.utils.BaseActivity
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModelImpl
import com.albelix.v2.sessions.repository.SessionRepository
import com.albelix.v2.sessions.viewmodel.SessionsViewModel
import com.albelix.v2.sessions.viewmodel.SessionsViewModelFactory

@Composable
fun openSessionDetail(
    module: Module,
    myBookingsViewModel: MyBookingsViewModelImpl,
) {
    // The composition's context must be a BaseActivity, or the cast throws.
    val bookingsBack = LocalContext.current as BaseActivity
    val sessionsViewModel: SessionsViewModel =
        viewModel(
            factory = SessionsViewModelFactory(
                repository = SessionRepository(module),
                launchOptions = mapOf("kModuleKey" to module),
            ),
        )
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = "myBookings",
        builder = remember(bookingsBack, myBookingsViewModel, navController, module, sessionsViewModel) {
            MyBookingsNavigation.graph(bookingsBack, myBookingsViewModel, navController, module, sessionsViewModel)
        },
    )
}
