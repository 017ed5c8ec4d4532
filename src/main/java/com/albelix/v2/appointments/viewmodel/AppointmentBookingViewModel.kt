/*
 * Loads an appointment type's free slots into a state flow and books a slot through its schedule
 * button. loadSlotsForRange remembers the type and day count, so a successful booking can reload
 * the same range; booking does nothing until a load has run. Booking outcomes go out on two
 * buffered shared flows, a success marker or an error message, which the slots screen collects.
 */
package com.albelix.v2.appointments.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.appointments.events.ScreenSource
import app.appointments.events.toBookingEventDetails
import appointment.AppointmentSlotsResponse
import appointment.ScheduleResultItem
import appointment.Service
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.appointments.repository.AppointmentRepository
import com.albelix.v2.appointments.repository.fetchSlots
import com.albelix.v2.appointments.repository.logButtonAction
import com.albelix.v2.utility.ErrorState
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.SuccessState
import com.albelix.v2.utility.UiState
import events.ActionType
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import model.AppointmentSlotRequest

/**
 * An appointment type's free slots and their booking (written from its callers: SlotsLoader,
 * BookingUiEventsCollector, ApiErrorMessagesCollector, SwitchRunnable).
 */
class AppointmentBookingViewModel(private val repository: AppointmentRepository) : ViewModel() {
    /**
     * Starts as LoadingState, so collectors show a spinner before the first load finishes.
     */
    private val _slots = MutableStateFlow<UiState<List<ScheduleResultItem>>>(LoadingState)
    val slots: StateFlow<UiState<List<ScheduleResultItem>>> = _slots

    /** SuccessAnimation once a booking went through. */
    val bookingUiEvents = MutableSharedFlow<Any>(extraBufferCapacity = 8)

    /** A failed booking's message. */
    val bookingApiErrorMessages = MutableSharedFlow<String>(extraBufferCapacity = 8)

    /**
     * Set by each load and read by book. Null means no load yet, and booking then returns early.
     */
    private var appointmentType: Service? = null
    private var numberOfCalendarDays = 0

    /** The free slots of [appointmentType] from now on for [numberOfCalendarDays] days. */
    suspend fun loadSlotsForRange(appointmentType: Service, numberOfCalendarDays: Int, @Suppress("UNUSED_PARAMETER") append: Boolean) {
        this.appointmentType = appointmentType
        this.numberOfCalendarDays = numberOfCalendarDays
        val start = OffsetDateTime.now()
        // The window runs from now to now plus the day count, both as ISO-8601 offset strings.
        // With 14 days, the end is exactly 14 days after the start at the same time of day.
        val request = AppointmentSlotRequest(appointmentType.id.orEmpty(), start.toString(), start.plusDays(numberOfCalendarDays.toLong()).toString())
        // Any failure, including an answer that is not an AppointmentSlotsResponse, becomes
        // ErrorState; a null result list becomes an empty success.
        _slots.value = runCatching { (repository.fetchSlots(request) as AppointmentSlotsResponse).result.orEmpty() }
            .fold({ SuccessState(it) }, { ErrorState(it) })
    }

    /** A slot's book button: its schedule button runs. */
    fun onBookButtonClicked(item: ScheduleResultItem) {
        // Slots without a schedule button are ignored, and only the first button is used.
        val button = item.scheduleButtons?.firstOrNull() ?: return
        book(item, button)
    }

    private fun book(item: ScheduleResultItem, button: MFEventScheduleButtons) {
        val type = appointmentType ?: return
        viewModelScope.launch {
            val details = item.toBookingEventDetails(ScreenSource.SLOT_LIST, type.id.orEmpty())
            // Null detail values are dropped so that the map passed on holds only non-null values.
            repository.logButtonAction(button, details.filterValues { it != null }.mapValues { it.value!! }, ActionType.BOOK)
                .onSuccess {
                    // Shared flow values are not replayed, so a success emitted while nothing
                    // collects is lost.
                    bookingUiEvents.emit(SuccessAnimation)
                    // Reloads the stored range in the same coroutine, after the success event, so
                    // the list reflects the booked slot.
                    loadSlotsForRange(type, numberOfCalendarDays, false)
                }
                .onFailure { bookingApiErrorMessages.emit(it.message ?: "Failed to execute action") }
        }
    }
}
