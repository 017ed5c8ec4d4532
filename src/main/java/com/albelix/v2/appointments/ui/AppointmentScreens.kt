/*
 * Compose screens for picking an appointment type and then booking one of its free slots.
 * AppointmentTypesScreen renders AppointmentTypesViewModel's state and hands a tapped type to the
 * caller. AppointmentSlotsScreen starts the slot load for that type, renders the booking view
 * model's slot state through SlotRow, and routes a row's button back to onBookButtonClicked. Both
 * map SuccessState to content, ErrorState to the error's message and any other state to a centered
 * spinner. The slots screen also collects the booking success and error flows into one message
 * line above the list.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import appointment.ScheduleResultItem
import appointment.Service
import com.albelix.bettergll.R
import com.albelix.v2.appointments.viewmodel.AppointmentBookingViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentTypesViewModel
import com.albelix.v2.appointments.viewmodel.SuccessAnimation
import com.albelix.v2.sessions.ui.subviews.NoDataView
import com.albelix.v2.utility.ErrorState
import com.albelix.v2.utility.SuccessState
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

// Written from their callers (AppointmentNavContent, AppointmentMainScreen): the types and slots
// screens of the appointments.

/** The module's appointment types; a type opens its free slots. */
@Composable
fun AppointmentTypesScreen(
    viewModel: AppointmentTypesViewModel,
    onBackClick: () -> Unit,
    onTypeClick: (Service) -> Unit,
    moduleName: String?,
) {
    val state by viewModel.state.collectAsState()
    Column(Modifier.fillMaxSize()) {
        // A null module name renders an empty title row rather than hiding it.
        Text(moduleName.orEmpty(), modifier = Modifier.padding(16.dp))
        // Any state other than SuccessState or ErrorState, such as the initial LoadingState, falls
        // to the spinner branch.
        when (val s = state) {
            is SuccessState -> LazyColumn(Modifier.fillMaxSize()) {
                items(s.data) { type ->
                    Column(Modifier.fillMaxWidth().clickable { onTypeClick(type) }.padding(16.dp)) {
                        Text(type.displayName)
                        // The description line appears only when the type has one.
                        type.description?.let { Text(it) }
                    }
                }
            }
            is ErrorState -> Text(s.error.message.orEmpty(), modifier = Modifier.padding(16.dp))
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }
}

/** An appointment type's free slots, each with its book button; no slots show the empty state. */
@Composable
fun AppointmentSlotsScreen(viewModel: AppointmentBookingViewModel, appointmentType: Service, onBack: () -> Unit) {
    val state by viewModel.slots.collectAsState()
    // Holds the latest booking outcome, which stays shown until the next success or error replaces
    // it.
    var message by remember { mutableStateOf<String?>(null) }
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the collecting coroutine below.
    val success = stringResource(R.string.appointment_schedule_request_success)
    // Keyed on the type, so the load runs again only when a different type is passed.
    LaunchedEffect(appointmentType) { viewModel.loadSlots(appointmentType, 14) }
    // Keyed on the view model, so these collectors start once and survive recompositions; only
    // SuccessAnimation changes the message, and other event objects are ignored.
    LaunchedEffect(viewModel) { viewModel.bookingUiEvents.collect { if (it == SuccessAnimation) message = success } }
    LaunchedEffect(viewModel) { viewModel.bookingApiErrorMessages.collect { message = it } }
    Column(Modifier.fillMaxSize()) {
        Text(appointmentType.displayName, modifier = Modifier.padding(16.dp))
        message?.let { Text(it, modifier = Modifier.padding(16.dp)) }
        when (val s = state) {
            is SuccessState -> if (s.data.isEmpty()) {
                // A successful load with zero slots shows the empty-list view instead of an empty
                // LazyColumn.
                NoDataView(stringResource(R.string.mf_list_msgtitle_empty), stringResource(R.string.mf_list_msg_empty_list))
            } else {
                LazyColumn(Modifier.fillMaxSize()) {
                    items(s.data) { slot -> SlotRow(slot) { viewModel.onBookButtonClicked(slot) } }
                }
            }
            is ErrorState -> Text(s.error.message.orEmpty(), modifier = Modifier.padding(16.dp))
            else -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        }
    }
}

@Composable
private fun SlotRow(slot: ScheduleResultItem, onBook: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(slot.title.orEmpty())
        // Formats an offset timestamp as abbreviated weekday, day, abbreviated month and 24-hour
        // time in the default locale. A null or unparsable startTime throws inside runCatching and
        // falls back to the raw text, or to empty text when null.
        Text(runCatching { OffsetDateTime.parse(slot.startTime).format(DateTimeFormatter.ofPattern("EEE d MMM HH:mm")) }.getOrDefault(slot.startTime.orEmpty()))
        slot.leader?.name?.let { Text(it) }
        // Only the first schedule button counts, matching onBookButtonClicked. A slot without
        // buttons gets no button, and a button without a title is labelled Book.
        slot.scheduleButtons?.firstOrNull()?.let { button -> Button(onClick = onBook) { Text(button.title ?: "Book") } }
    }
}
