/*
 * Drives a trial-offer detail screen: it loads the offer detail into a state flow, formats the
 * offer's start time for display, and runs the first schedule button's chain of actions one step
 * at a time. executeProcessingAction is the loop: it reads the held button's nextAction and either
 * runs it, pauses for a licence check or grant action, or ends the flow. Pauses go to the screen
 * as events, and resume through AuthFlowHandler callbacks (onLicenseCheckSuccess,
 * resumeAfterGrant), which share the three processing fields with the loop. A successful API step
 * reloads the detail and signals a slot refresh. A failed one becomes a ScheduleApiError message.
 */
package com.albelix.v2.trialoffers.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.bettergll.R
import com.albelix.mfClass.MultiCallbackHandler
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.mfClass.model.NextAction as ScheduleAction
import com.albelix.utils.AuthFlowHandler
import com.albelix.utils.NotificationPayload
import com.albelix.v2.appointments.viewmodel.BookingError
import com.albelix.v2.appointments.viewmodel.GrantActionRequired
import com.albelix.v2.appointments.viewmodel.LicenseCheckRequest
import com.albelix.v2.appointments.viewmodel.RefreshSlots
import com.albelix.v2.appointments.viewmodel.ScheduleApiError
import com.albelix.v2.appointments.viewmodel.SuccessAnimation
import com.albelix.v2.sessions.actions.ActionError
import com.albelix.v2.trialoffers.repository.TrialOfferRepository
import com.albelix.v2.trialoffers.ui.TrialOfferViewModelAction
import com.albelix.v2.utility.EmptyState
import com.albelix.v2.utility.SuccessState
import app.trial.model.ServiceDetailsResult
import trialmodel.TrialOfferDetailArgs as TrialOfferArgs
import trialmodel.toAppointmentBookingStatus
import payment.PaymentFlowResponse
import booking.AppointmentBookingStatus
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class TrialOfferScheduleViewModel(
    private val repository: TrialOfferRepository,
    private val args: TrialOfferArgs,
) : TrialOfferViewModel() {

    /**
     * Starts as EmptyState and is replaced by SuccessState(detail) after each successful load. A
     * failed load leaves the previous value in place.
     */
    private val _loadState = MutableStateFlow<Any>(EmptyState)
    val loadState: StateFlow<Any> = _loadState.asStateFlow()

    private val _showScheduleActionLoader = MutableStateFlow(false)
    val showScheduleActionLoader: StateFlow<Boolean> = _showScheduleActionLoader.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is dropped. The 64-slot buffer lets
     * emit return at once while collectors are slow, up to that many pending events.
     */
    private val _scheduleUiEvents = MutableSharedFlow<Any>(
        extraBufferCapacity = 64,
    )
    val scheduleUiEvents: SharedFlow<Any> = _scheduleUiEvents.asSharedFlow()

    /**
     * Errors are sent with tryEmit, so once all 8 buffer slots are full, a further error is
     * dropped rather than suspending the caller.
     */
    private val _scheduleApiErrors = MutableSharedFlow<ScheduleApiError>(
        extraBufferCapacity = 8,
    )
    val scheduleApiErrors: SharedFlow<ScheduleApiError> = _scheduleApiErrors.asSharedFlow()

    /** A schedule action's success and failure as the detail screen collects them (TrialOfferDetailScreen). */
    val scheduleSuccessEvents: Flow<SuccessAnimation> = scheduleUiEvents.filterIsInstance<SuccessAnimation>()
    /**
     * Each API error becomes a BookingError with the same message text.
     */
    val scheduleErrorEvents: Flow<BookingError> = scheduleApiErrors.map { BookingError(it.message) }

    /**
     * Set to true after a successful API step. Nothing in this class sets it back to false.
     */
    private val _shouldRefreshSlotsOnBack = MutableStateFlow(false)
    val shouldRefreshSlotsOnBack: StateFlow<Boolean> = _shouldRefreshSlotsOnBack.asStateFlow()

    /**
     * Serialises the apiRequest step so two concurrent runs of executeProcessingAction cannot send
     * the same request twice.
     */
    private val scheduleActionApiMutex = Mutex()
    /**
     * Non-null while a button's action chain is running. onScheduleActionClick ignores clicks
     * while it is set.
     */
    private var processingButton: MFEventScheduleButtons? = null
    /**
     * The licence-check action held until onLicenseCheckSuccess marks it done.
     */
    private var processingActionAwaitingLicense: ScheduleAction? = null
    /**
     * True between emitting LicenseCheckRequest and the licence callback. It blocks a repeat
     * request and gates requestLicenseCheck.
     */
    private var awaitingLicense = false

    /**
     * The detail is loaded once on creation. reloadDetail and emitRefreshOnBack load it again
     * later.
     */
    init {
        viewModelScope.launch {
            loadTrialOfferDetail()
        }
    }

    /**
     * Blank or null start time gives "". An ISO date-time with offset, or a plain ISO date, is
     * formatted as day, short month and year in the device locale. Any other text is returned
     * unchanged.
     */
    fun dateLineDate(result: ServiceDetailsResult): String {
        val raw = result.startTime.orEmpty().ifBlank { return "" }
        // toLocalDate keeps the date in the string's own offset, so the shown day is not shifted
        // to the device time zone.
        parseOffsetDateTime(raw)?.let { offset ->
            return offset.toLocalDate().format(
                DateTimeFormatter.ofPattern("d MMM yyyy", Locale.getDefault())
            )
        }
        runCatching { LocalDate.parse(raw) }.getOrNull()?.let { local ->
            return local.format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.getDefault()))
        }
        return raw
    }

    /**
     * Same parsing order as dateLineDate, but returns the full weekday name, or null when nothing
     * parses.
     */
    fun dateLineWeekday(result: ServiceDetailsResult): String? {
        val raw = result.startTime.orEmpty().ifBlank { return null }
        parseOffsetDateTime(raw)?.let { offset ->
            return offset.toLocalDate().format(DateTimeFormatter.ofPattern("EEEE", Locale.getDefault()))
        }
        runCatching { LocalDate.parse(raw) }.getOrNull()?.let { local ->
            return local.format(DateTimeFormatter.ofPattern("EEEE", Locale.getDefault()))
        }
        return null
    }

    /**
     * Shows only the start as HH:mm. For example, an offset time of 9:05 gives "09:05".
     * Unparseable text is shown as it is, and a null start time gives "".
     */
    fun formattedTimeRange(result: ServiceDetailsResult): String {
        val startIso = result.startTime
        val hhmm = parseOffsetDateTime(startIso)
            ?.format(DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault()))
        if (hhmm != null) return hhmm
        return startIso.orEmpty()
    }

    /** The schedule-action loader, as the login-flow callback (MultiCallbackHandler mode 26) names it. */
    override val loadingState: MutableStateFlow<Boolean>
        get() = _showScheduleActionLoader

    /** The login flow ended without a licence action: the held button flow is dropped. */
    override fun onLoginFlowComplete() = clearProcessing()

    /** The trial-offer screens open no page from the login flow: the held button flow is dropped. */
    override suspend fun openExternalUrl(url: String?) = clearProcessing()

    /**
     * Resets all three processing fields, which ends the current button flow and allows the next
     * click.
     */
    fun clearProcessing() {
        processingButton = null
        processingActionAwaitingLicense = null
        awaitingLicense = false
    }

    /** Run by TrialOfferViewModelAction mode 0 (GetSessionRunnable): loads the detail again. */
    internal suspend fun reloadDetail() = loadTrialOfferDetail()

    /** Run by TrialOfferViewModelAction mode 1 (GetSessionResultRunnable) once a grant action is done: the held action runs again. */
    internal suspend fun resumeAfterGrant() = executeProcessingAction()

    private suspend fun loadTrialOfferDetail() {
        runCatching { repository.fetchTrialOfferDetail(args).result }
            .getOrNull()
            ?.let { detail ->
                _loadState.value = SuccessState(detail)
            }
    }

    /**
     * Order matters: the success animation comes first, then the remaining actions run, and only
     * then are the detail reload and the refresh signal sent.
     */
    private suspend fun handleScheduleButtonResult(
        sourceButton: MFEventScheduleButtons,
        executedAction: ScheduleAction,
        response: PaymentFlowResponse,
    ) {
        if (sourceButton.showSuccessAnimation) {
            _scheduleUiEvents.emit(SuccessAnimation)
        }
        executeProcessingAction()
        emitRefreshOnBack()
    }


    /**
     * Only the first schedule button is used. No buttons means nothing happens.
     */
    fun onScheduleActionClick(detail: ServiceDetailsResult) {
        if (processingButton != null) return
        val button = detail.scheduleButtons?.firstOrNull() ?: return
        // The licence state is reset before the new button is held, so leftovers from an earlier
        // flow cannot satisfy this one.
        awaitingLicense = false
        processingActionAwaitingLicense = null
        processingButton = button
        // createActions is called before the first executeProcessingAction reads nextAction.
        button.createActions()
        viewModelScope.launch { executeProcessingAction() }
    }

    /**
     * Recursion continues until nextAction is null, a licence wait starts, or an API step runs. A
     * null action clears processing and so ends the flow.
     */
    private suspend fun executeProcessingAction() {
        val button = processingButton ?: return
        val action = button.nextAction
        if (action == null) {
            clearProcessing()
            return
        }
        when (action.type) {
            MFEventScheduleButtons.ActionType.licenceCheck -> {
                // A licence request is already pending, so nothing is emitted twice.
                if (awaitingLicense) return
                val eligibility = button.eligibility
                val licence = eligibility?.licence
                // A licence check only pauses the flow when the button has eligibility with a
                // non-blank licence. Otherwise the step is marked in progress and the loop moves
                // on.
                if (eligibility != null && !licence.isNullOrBlank()) {
                    awaitingLicense = true
                    processingActionAwaitingLicense = action
                    _scheduleUiEvents.emit(
                        LicenseCheckRequest(
                            licenseName = licence,
                            contextId = eligibility.contextId,
                        ),
                    )
                } else {
                    action.inProgress = true
                    executeProcessingAction()
                }
            }

            MFEventScheduleButtons.ActionType.apiRequest -> {
                // The request runs under the lock; its outcome is handled once the lock is released.
                val outcome = scheduleActionApiMutex.withLock {
                    // The button and action are read again under the lock, because another run may
                    // have changed them or already started this request.
                    val b = processingButton ?: return@withLock null
                    val a = b.nextAction ?: return@withLock null
                    if (a.type != MFEventScheduleButtons.ActionType.apiRequest || a.inProgress) return@withLock null

                    a.inProgress = true
                    // The loader stays on only while the repository call runs. The finally block
                    // turns it off even if the call throws.
                    _showScheduleActionLoader.value = true
                    try {
                        Triple(b, a, repository.executeScheduleButtonAction(b))
                    } finally {
                        _showScheduleActionLoader.value = false
                    }
                } ?: return

                val (executedButton, executedAction, result) = outcome
                val response = result.getOrNull()
                if (response == null) {
                    // With no response and no exception there is nothing to report, so the flow is
                    // left as it is.
                    val throwable = result.exceptionOrNull() ?: return
                    val actionError = throwable as? ActionError
                    val grantAction = actionError?.grantAction
                    // A grant action with a URL pauses the flow instead of failing it. Resetting
                    // inProgress lets resumeAfterGrant run the same request again after the grant.
                    if (grantAction?.url != null) {
                        executedAction.inProgress = false
                        _scheduleUiEvents.emit(GrantActionRequired(grantAction))
                        return
                    }
                    // The message falls back in turn through the error description, its title, the
                    // exception message and a fixed text, skipping blank values.
                    val message = actionError?.description?.takeIf { it.isNotBlank() }
                        ?: actionError?.title?.takeIf { it.isNotBlank() }
                        ?: throwable.message?.takeIf { it.isNotBlank() }
                        ?: "Failed to execute action"
                    _scheduleApiErrors.tryEmit(ScheduleApiError(message))
                    // A plain failure ends the flow, so the user can click again.
                    clearProcessing()
                    return
                }
                handleScheduleButtonResult(executedButton, executedAction, response)
            }

            else -> {
                // Other step types need no work here. They are marked in progress and the loop
                // continues.
                action.inProgress = true
                executeProcessingAction()
            }
        }
    }

    /**
     * Ignored unless a LicenseCheckRequest is pending. On success the callback runs
     * onLicenseCheckSuccess.
     */
    fun requestLicenseCheck(activity: Activity, licence: String, contextId: String?) {
        if (!awaitingLicense) return
        _showScheduleActionLoader.value = true
        AuthFlowHandler.getInstance().start(
            activity,
            licence,
            contextId,
            null,
            MultiCallbackHandler(
                26,
                this,
                ::onLicenseCheckSuccess,
                false,
            ),
        )
    }

    /**
     * Has no pending-state guard. Its callback resumes the held action through resumeAfterGrant.
     */
    fun processGrantAction(activity: Activity, grantAction: NotificationPayload) {
        _showScheduleActionLoader.value = true
        AuthFlowHandler.getInstance().startAction(
            activity,
            grantAction,
            MultiCallbackHandler(
                26,
                this,
                TrialOfferViewModelAction(this, 1),
                false,
            ),
        )
    }

    /**
     * The detail is reloaded before the refresh flag and the RefreshSlots event, so the screen
     * sees the new detail by the time it refreshes.
     */
    private suspend fun emitRefreshOnBack() {
        loadTrialOfferDetail()
        _shouldRefreshSlotsOnBack.value = true
        _scheduleUiEvents.emit(RefreshSlots)
    }

    /**
     * A late or repeated callback is ignored once awaitingLicense is false.
     */
    private fun onLicenseCheckSuccess() {
        if (!awaitingLicense) return
        awaitingLicense = false
        val retryAction = processingActionAwaitingLicense
        processingActionAwaitingLicense = null
        val button = processingButton
        if (button != null && retryAction != null) {
            // The held licence action is marked done, so the relaunched loop moves past it.
            retryAction.inProgress = true
            viewModelScope.launch { executeProcessingAction() }
        } else {
            clearProcessing()
        }
    }

    /**
     * Gives a string resource id only for an unbooked reservation, and null for every other
     * status.
     */
    fun reservationStatusMessage(result: ServiceDetailsResult): Int? {
        val status = toAppointmentBookingStatus(result.reservation)
        return when (status) {
            AppointmentBookingStatus.UNBOOKED -> R.string.appointment_session_bookable_message
            else -> null
        }
    }

    /**
     * Accepts only ISO-8601 text with an offset, after trimming. For example, a date-only value
     * returns null, and so does blank or unparseable text.
     */
    private fun parseOffsetDateTime(raw: String?): OffsetDateTime? {
        val s = raw?.trim().orEmpty()
        if (s.isBlank()) return null
        return runCatching {
            OffsetDateTime.parse(s)
        }.getOrNull()
    }
}
