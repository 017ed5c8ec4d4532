/*
 * Hosts the trial-offer flow in a NavHost with a services list, a slots screen for one service and
 * a trial-offer detail screen. The start route is chosen once per module: a preselected service
 * from the module's filter config skips the list. Services travel between routes as Gson JSON,
 * URL-encoded into the path and decoded in the destination. A destination listener stamps
 * module_id into the services entry's saved state whenever the route is not a slots route. The
 * services entry consumes that stamp, while the slots entry checks its own saved state for a
 * matching id on ON_CREATE to reset the booking and set a refresh flag.
 */
package com.albelix.v2.trialoffers.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.trial.model.ServiceItem
import com.albelix.v2.trialoffers.repository.TrialOfferRepository
import com.albelix.v2.trialoffers.viewmodel.TrialOfferScheduleViewModel
import trialmodel.TrialOfferDetailArgs
import com.google.gson.Gson
import com.albelix.module.Module
import java.net.URLEncoder

@Composable
fun TrialOffersNavGraph(
    navController: NavHostController,
    module: Module,
    onFinish: () -> Unit,
) {
    // Start on the slots screen when the module preselects a service
    val (initialRoute, config) = remember(module) {
        // Keyed on module, so the config is parsed once per module and initialRoute stays fixed
        // across recompositions.
        val cfg = module.parseTrialOffersFiltersConfig()
        val service = cfg.preselectedService
        val route = if (service == null) {
            "trial_offer_services"
        } else {
            // The JSON is URL-encoded because slashes, braces or quotes in it would otherwise
            // break matching against the trial_offer_slots/{serviceJson} pattern.
            val json = Gson().toJson(service)
            "trial_offer_slots/${URLEncoder.encode(json, "UTF-8")}"
        }
        route to cfg
    }

    // The application context outlives the activity, so it stays usable in the onDispose cleanup
    // and in resetBooking below.
    val context = LocalContext.current.applicationContext

    DisposableEffect(navController, module) {
        val listener = NavController.OnDestinationChangedListener { controller, destination, _ ->
            val leftSlots = destination.route?.startsWith("trial_offer_slots") != true
            if (leftSlots) {
                // Requires a trial_offer_services entry on the back stack, since NavController
                // throws when no entry matches the route.
                controller.getBackStackEntry("trial_offer_services")
                    .savedStateHandle["module_id"] = module.id
            }
        }
        navController.addOnDestinationChangedListener(listener)
        // Keyed on navController and module, so a module change removes the old listener before
        // adding one that captures the new id.
        onDispose {
            navController.removeOnDestinationChangedListener(listener)
            // The booking cache survives teardown only when a slots route is current; a null
            // destination yields an empty path and counts as having left.
            val currentPath = navController.currentDestination?.route ?: ""
            if (!currentPath.startsWith("trial_offer_slots")) {
                BookingEngine.clearCache(context)
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        NavHost(
            navController = navController,
            startDestination = initialRoute,
            modifier = Modifier.fillMaxSize()
        ) {
            composable("trial_offer_services") { backStackEntry ->
                val savedStateHandle = backStackEntry.savedStateHandle
                LaunchedEffect(savedStateHandle, module) {
                    // Entering the services screen drops any pending refresh flag and consumes the
                    // module_id stamp when it belongs to this module.
                    savedStateHandle.remove<Boolean>("refresh")
                    if (savedStateHandle.get<Long>("module_id") == module.id) {
                        savedStateHandle.remove<Long>("module_id")
                    }
                }
                TrialOffersServicesScreen(
                    module = module,
                    onClose = onFinish,
                    onServiceClick = { service ->
                        val json = Gson().toJson(service)
                        navController.navigate(
                            "trial_offer_slots/${URLEncoder.encode(json, "UTF-8")}"
                        )
                    },
                    onSelectService = { service ->
                        val json = Gson().toJson(service)
                        navController.navigate(
                            "trial_offer_slots/${URLEncoder.encode(json, "UTF-8")}"
                        ) { launchSingleTop = true }
                    }
                )
            }

            composable("trial_offer_slots/{serviceJson}") { entry ->
                val service = Gson().fromJson(
                    entry.arguments?.getString("serviceJson") ?: return@composable,
                    ServiceItem::class.java
                )

                val savedStateHandle = entry.savedStateHandle

                val booking: BookingManager by entry.rememberBookingManager(
                    navController = navController,
                    fragmentActivity = context.findFragmentActivity()
                )

                LaunchedEffect(booking, savedStateHandle) {
                    // collect runs while the effect is active, and each emission clears the
                    // refresh flag from this entry's saved state.
                    booking.refreshSlotsPublisher.collect {
                        savedStateHandle.remove<Boolean>("refresh")
                    }
                }

                DisposableEffect(booking, savedStateHandle) {
                    // A newly added observer is replayed lifecycle events up to the entry's
                    // current state, so ON_CREATE arrives right after addObserver even for an
                    // existing entry.
                    val observer = LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_CREATE) {
                            savedStateHandle.remove<Boolean>("refresh")

                            if (savedStateHandle.get<Long>("module_id") == module.id) {
                                // The stamp is removed before resetting so the reset runs once per
                                // stamp; refresh is then set to true for this entry.
                                savedStateHandle.remove<Long>("module_id")
                                booking.resetBooking(context)
                                savedStateHandle.set("refresh", true)
                            }
                        }
                    }
                    entry.lifecycle.addObserver(observer)
                    onDispose {
                        entry.lifecycle.removeObserver(observer)
                    }
                }

                TrialOffersSlotsScreen(
                    service = service,
                    module = module,
                    showDesiredTime = config.showDesiredTimeScreenAfterDate,
                    booking = booking,
                    onClose = onFinish
                )
            }

            // A slot's trial offer (TrialOffersActionHandler's route, as the compiled graph names it).
            composable("trial_offer_detail/{navArgs}") { entry ->
                val args = Gson().fromJson(
                    entry.arguments?.getString("navArgs") ?: return@composable,
                    TrialOfferDetailArgs::class.java
                )
                // viewModel scopes the instance to this detail back-stack entry, so the factory
                // runs once per entry and later recompositions keep the first args.
                val detailViewModel = viewModel { TrialOfferScheduleViewModel(TrialOfferRepository(module), args) }
                TrialOfferDetailScreen(viewModel = detailViewModel, onBack = { navController.popBackStack() })
            }
        }
    }
}
