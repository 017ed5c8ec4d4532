/*
 * Shows the bookable slots for one trial service. It collects the view model's slot-related flows,
 * starts a range load when the service or the number of days changes, and passes the collected
 * state to `AppointmentSlotListContent` for drawing. A full-screen spinner is laid over the
 * `Scaffold` whenever `showLoader` is true. Continue actions are passed straight through to the
 * caller's `onContinue`.
 */
package com.albelix.v2.trialoffers.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import session.status.DefaultStatusStyleResolver
import com.albelix.v2.appointments.ui.AppointmentSlotListContent
import com.albelix.v2.trialoffers.viewmodel.TrialOffersViewModel
import app.trial.model.ServiceItem
import app.account.primaryAltColor
import app.account.primaryColor
import theme.ThemeManager

/**
 * `onContinue` defaults to a no-op, so the continue step does nothing unless the caller provides a
 * handler.
 */
@Composable
fun TrialOffersSlotList(
    viewModel: TrialOffersViewModel,
    service: ServiceItem,
    numberOfCalendarDays: Int,
    onBackClick: () -> Unit,
    onContinue: (
        item: ServiceItem,
        onSuccess: () -> Unit,
        onError: (String) -> Unit,
        onDone: () -> Unit
    ) -> Unit = { _, _, _, _ -> },
) {
    val colorScheme = ThemeManager.theme
    val primaryColor = colorScheme.primaryColor()
    val darkColor = Color(colorScheme.tintAndShade.shade())
    val primaryAltColor = colorScheme.primaryAltColor()
    val lightColor = Color(colorScheme.tintAndShade.tint())

    // Six flows are collected, and a new value in any of them recomposes the screen and the
    // content below.
    val loadState by viewModel.loadState.collectAsState()
    val calendarItems by viewModel.calendarItems.collectAsState()
    val selectedDayId by viewModel.selectedDayId.collectAsState()
    val slotsByDayId by viewModel.slotsByDayId.collectAsState()
    val fetchingDayId by viewModel.fetchingDayId.collectAsState()
    val showLoader by viewModel.showLoader.collectAsState()

    // The resolver is remembered, so the same instance is kept across recompositions instead of
    // being rebuilt each time.
    val statusFormatter = remember { DefaultStatusStyleResolver() }

    // The effect is keyed on `serviceId` and `numberOfCalendarDays`, so the load starts again,
    // cancelling any earlier run, only when one of those changes. Changes to other `ServiceItem`
    // fields, or a plain recomposition, do not trigger a reload. From this screen the load is
    // always requested with `isSkip = false`.
    LaunchedEffect(service.serviceId, numberOfCalendarDays) {
        viewModel.loadSlotsForRange(
            serviceOffer = service,
            numberOfCalendarDays = numberOfCalendarDays,
            isSkip = false
        )
    }

    // The outer `Box` stacks its children, which is what lets the loader below be drawn over the
    // whole `Scaffold`.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Scaffold(

            topBar = {
                TrialOffersSlotListHeader(
                    service = service,
                    onBackClick = onBackClick
                )
            },

            containerColor = primaryColor,

            ) { paddingValues ->

            val layoutDirection = LocalLayoutDirection.current

            // Start, end and top padding are applied here, while the full `paddingValues` is also
            // passed unchanged to the content.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = paddingValues.calculateStartPadding(
                            layoutDirection = layoutDirection
                        ),
                        end = paddingValues.calculateEndPadding(
                            layoutDirection = layoutDirection
                        ),
                        top = paddingValues.calculateTopPadding(),
                    )
            ) {

                AppointmentSlotListContent(
                    paddingValues = paddingValues,
                    primaryColor = primaryColor,
                    onContinue = onContinue,
                    viewModel = viewModel,
                    theme = colorScheme,
                    loadState = loadState,
                    buttonColor = primaryAltColor,
                    darkColor = darkColor,
                    lightColor = lightColor,
                    calendarItems = calendarItems,
                    selectedDayId = selectedDayId,
                    slotsByDayId = slotsByDayId,
                    fetchingDayId = fetchingDayId,
                    statusFormatter = statusFormatter,
                )
            }
        }

        // The loader comes after the `Scaffold` in the same `Box`, so it is drawn on top of it,
        // with the spinner centred.
        if (showLoader) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {

                CircularProgressIndicator()
            }
        }
    }
}
