/*
 * Provides one composable body of two kinds, chosen by kind. Kind 0 draws an appointment detail
 * screen for a navigation destination, and any other kind draws one explore banner pager page. The
 * data and extra values and the second content argument are cast to different types in each
 * branch, so mismatched values throw ClassCastException during composition.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import appointments.AppointmentType
import com.google.gson.Gson
import com.albelix.module.Module
import com.albelix.v2.appointments.ui.AppointmentDetailScreen
import com.albelix.v2.appointments.ui.NavigationCallback
import com.albelix.v2.appointments.viewmodel.AppointmentDetailViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentDetailViewModelFactory
import com.albelix.v2.mfaui.PageClickAction
import explore.BannerSection
import java.net.URLDecoder
import unnamed.ExploreBannerCard

class BookingsLambda(
    private val kind: Int,
    private val data: Any?,
    private val extra: Any?,
) {
    val content: @Composable (Any?, Any?) -> Unit = { _, p2 ->
        when (kind) {
            // appointment_detail
            0 -> {
                val module = data as Module
                val navController = extra as NavHostController
                val backStackEntry = p2 as NavBackStackEntry
                // When the navArgs argument is missing, nothing is drawn for this destination.
                val navArgsEncoded = backStackEntry.arguments?.getString("navArgs")
                if (navArgsEncoded != null) {
                    // The argument arrives as URL-encoded JSON, so it is decoded as UTF-8 before
                    // Gson turns it into an AppointmentType.
                    val navArgsJson = URLDecoder.decode(navArgsEncoded, "UTF-8")
                    val appointmentType = Gson().fromJson(
                        navArgsJson,
                        AppointmentType::class.java,
                    )
                    // The key ties the view model to one appointment: serviceId 12 and
                    // appointmentId 34 give appointment_detail_12_34. A different appointment in
                    // the same back stack entry gets its own instance, while recomposition with
                    // the same appointment reuses it.
                    val viewModelKey = "appointment_detail_${appointmentType.serviceId}_${appointmentType.appointmentId}"
                    // Scoped to the back stack entry, so the factory runs only when no instance
                    // exists under the key.
                    val viewModel: AppointmentDetailViewModel =
                        viewModel(
                            viewModelStoreOwner = backStackEntry,
                            key = viewModelKey,
                            factory = AppointmentDetailViewModelFactory(module, appointmentType),
                            extras = backStackEntry.defaultViewModelCreationExtras,
                        )
                    AppointmentDetailScreen(
                        viewModel = viewModel,
                        onBack = remember(navController) { NavigationCallback(navController, 7) },
                        onEdit = remember(navController) { NavigationCallback(navController, 8) },
                    )
                }
            }

            // explore banner pager page
            else -> {
                val banner = data as BannerSection
                val navigateToBannerLink =
                    extra as Function1<*, *>
                val page = p2 as Int
                // banner.items must be non-null and page must be a valid index, or this throws.
                val bannerItem = banner.items!![page]
                ExploreBannerCard(
                    bannerModel = bannerItem,
                    modifier = Modifier
                        .clickable(
                            onClick = remember(navigateToBannerLink, banner, page) {
                                PageClickAction(
                                    navigateToBannerLink,
                                    banner,
                                    page,
                                    2,
                                )
                            },
                        )
                        .fillMaxWidth(),
                )
            }
        }
    }
}
