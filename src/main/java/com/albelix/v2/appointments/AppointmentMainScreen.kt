/*
 * Builds a two-destination booking flow. It starts on the types list, and choosing a type
 * serializes it into the route and opens its slots screen. Both destinations use the module of the
 * hosting activity. Back on the types screen calls the caller's onBackClick, while back on the
 * slots screen pops the stack.
 */
package com.albelix.v2.appointments

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import appointment.Service
import com.albelix.module.Module
import com.albelix.utils.BaseActivity
import com.albelix.v2.appointments.repository.AppointmentRepository
import com.albelix.v2.appointments.ui.AppointmentSlotsScreen
import com.albelix.v2.appointments.ui.AppointmentTypesScreen
import com.albelix.v2.appointments.viewmodel.AppointmentBookingViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentTypesFactory
import com.albelix.v2.appointments.viewmodel.AppointmentTypesViewModel
import com.google.gson.Gson

/**
 * The appointments' graph (written from its caller, AppointmentActivity, after the compiled graph's
 * routes): the module's appointment types, a type's free slots (booked there).
 */
@Composable
fun AppointmentMainScreen(moduleName: String?, moduleImage: String?, onBackClick: () -> Unit) {
    // The host must be a BaseActivity. Otherwise the cast throws, and the !! throws when getModule
    // returns null.
    val module: Module = (LocalContext.current as BaseActivity).getModule()!!
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = "appointment_types") {
        composable("appointment_types") { entry ->
            val viewModel: AppointmentTypesViewModel = viewModel(entry, factory = AppointmentTypesFactory(module))
            // The JSON is passed through Uri.encode so that characters such as slashes in it
            // cannot break the route pattern.
            AppointmentTypesScreen(viewModel, onBackClick, { type ->
                navController.navigate("appointment_slots/" + Uri.encode(Gson().toJson(type)))
            }, moduleName)
        }
        composable("appointment_slots/{appointmentType}") { entry ->
            val type = Gson().fromJson(entry.arguments?.getString("appointmentType") ?: return@composable, Service::class.java)
            // The view model is scoped to this back stack entry and gets a repository built for
            // the same module.
            val viewModel: AppointmentBookingViewModel = viewModel(entry) { AppointmentBookingViewModel(AppointmentRepository(module)) }
            AppointmentSlotsScreen(viewModel, type, onBack = { navController.popBackStack() })
        }
    }
}
