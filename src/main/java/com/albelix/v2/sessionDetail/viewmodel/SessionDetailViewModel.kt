/*
 * Holds the session detail screen's state and runs a session's schedule buttons. The screen first
 * shows a state built from the fallback session, and a fresh copy of that session comes from
 * bcRepository unless fetchedByRemote is set. A button tap either raises a warning alert, which
 * runs the button once confirmed, or runs the button at once through repository with the session's
 * programId. A successful run marks the list for reload, notifies sessionActionCallback and
 * reloads the detail, while a failure emits an error alert. Lasting state is exposed as StateFlows
 * and one-off events as buffered SharedFlows, and AnalyticsEvent builds the view model from the
 * same six arguments.
 */
package com.albelix.v2.sessionDetail.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.Module
import com.albelix.v2.sessionDetail.repository.BcSessionDetailRepository
import com.albelix.v2.sessionDetail.repository.SessionDetailRepository
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.repository.SessionItem
import com.albelix.v2.sessions.ui.subviews.sessionStatusLabel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import payments.PaymentResponse

/*
 * The session detail screen's view model and its state, written from their callers
 * (SessionDetailScreen, SessionsNavGraph, SessionBottomButtonsKt).
 */

/** Whether the session can be booked now. */
data class SessionBookable(val bookable: Boolean)

/** The session's cart state: whether it is in the cart. */
data class SessionCartAction(val inCart: Boolean)

/** What the detail screen shows. */
data class SessionDetailsUiState(
    val session: SessionListItemPresentable,
    val module: Module,
    val statusText: String,
    val scheduleButtons: List<MFEventScheduleButtons>,
    val showCartButton: Boolean = false,
    val cartButtonText: String = "",
    val showBookButton: Boolean = false,
    val bookButtonText: String = "",
    val bookableStatus: SessionBookable,
    val cartAction: SessionCartAction,
)

/** A schedule button's warning before its action: confirming runs the button. */
data class ScheduleButtonAlert(val title: String, val message: String, val button: MFEventScheduleButtons)

/** The detail's result for the list when it closes (SessionDetailScreen's page event). */
data class SessionDetailsPageEvent(val moduleConfig: String?, val sessionRequest: String?, val sliderChanged: Boolean, val refreshList: Boolean)

/** The detail screen's alerts. */
sealed class UiEvent {
    object HideBookingError : UiEvent()
    data class ShowBookingError(val title: String, val message: String) : UiEvent()
    object HideBookingSuccess : UiEvent()
    data class ShowSuccessAlert(val message: String) : UiEvent()
    object HideErrorAlert : UiEvent()
    data class ShowErrorAlert(val title: String, val message: String) : UiEvent()
    data class ShowPaymentTemplate(val paymentTemplate: PaymentResponse) : UiEvent()
}

class SessionDetailViewModel(
    private val repository: SessionDetailRepository,
    private val bcRepository: BcSessionDetailRepository,
    fallbackSession: SessionListItemPresentable,
    private val module: Module,
    private val sessionActionCallback: (Any?) -> Unit,
    private val fetchedByRemote: Boolean,
) : ViewModel() {
    /**
     * The screen has content from the fallback session before any fetch returns, and each later
     * load replaces the whole state through uiState.
     */
    private val _ui = MutableStateFlow(uiState(fallbackSession))
    val ui: StateFlow<SessionDetailsUiState> = _ui
    private val _showLoader = MutableStateFlow(false)
    val showLoader: StateFlow<Boolean> = _showLoader
    private val _scheduleButtonAlert = MutableStateFlow<ScheduleButtonAlert?>(null)
    val scheduleButtonAlert: StateFlow<ScheduleButtonAlert?> = _scheduleButtonAlert
    private val _licenseUserMessage = MutableStateFlow<Pair<String, String>?>(null)
    val licenseUserMessage: StateFlow<Pair<String, String>?> = _licenseUserMessage
    private val _shouldRefreshSessionsOnBack = MutableStateFlow(false)
    val shouldRefreshSessionsOnBack: StateFlow<Boolean> = _shouldRefreshSessionsOnBack
    /**
     * tryEmit returns without suspending while fewer than 8 events wait for a slow collector; with
     * no replay, an event emitted while nobody collects is not kept.
     */
    private val _uiEvent = MutableSharedFlow<UiEvent>(extraBufferCapacity = 8)
    val uiEvent: SharedFlow<UiEvent> = _uiEvent
    /**
     * With room for one waiting event, a second tryEmit before the collector takes the first
     * returns false and that event is lost.
     */
    val sessionDetailsCancelEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val sessionDetailsBookEvent = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val sessionDetailsPageEvent = MutableSharedFlow<SessionDetailsPageEvent>(extraBufferCapacity = 1)

    val bannerImageUrl: String? = null
    /** The server's schedule buttons replace the fixed cart and book buttons. */
    val showBCButtons = true
    val showCartIcon = true
    val showShareIcon = false
    val showFavoriteIcon = false

    init {
        // A session taken from the list cache may be older than the list's last load: it is read again.
        if (!fetchedByRemote) loadSessionDetails()
    }

    /**
     * Status "open" gives bookable true and inCart false, "in_cart" gives the reverse, and any
     * other status gives both false; a session that isn't a SessionItem has no schedule buttons,
     * and the cart and book fields keep their defaults.
     */
    private fun uiState(session: SessionListItemPresentable) = SessionDetailsUiState(
        session = session,
        module = module,
        statusText = sessionStatusLabel(session.status),
        scheduleButtons = (session as? SessionItem)?.scheduleButtons ?: emptyList(),
        bookableStatus = SessionBookable(session.status == "open"),
        cartAction = SessionCartAction(session.status == "in_cart"),
    )

    /**
     * The id is read when the call is made; on failure the previous state stays, and concurrent
     * loads write their results in the order they finish.
     */
    fun loadSessionDetails() {
        viewModelScope.launch {
            bcRepository.fetchSessionDetail(_ui.value.session.id).onSuccess { _ui.value = uiState(it) }
        }
    }

    /** The session's date and start time. */
    fun getFormattedTime(): String = (_ui.value.session as? SessionItem)?.let { "${it.date} ${it.startTime}" } ?: ""

    /**
     * Either text alone raises the alert and the missing one becomes "", so title null with
     * message "Fee applies" shows ("", "Fee applies").
     */
    fun onClickScheduledButton(button: MFEventScheduleButtons) {
        if (!button.alertTitle.isNullOrEmpty() || !button.alertMessage.isNullOrEmpty()) {
            _scheduleButtonAlert.value = ScheduleButtonAlert(button.alertTitle ?: "", button.alertMessage ?: "", button)
        } else {
            runButton(button)
        }
    }

    /**
     * The alert is cleared first so the dialog closes before the request's loader shows.
     */
    fun onConfirmScheduledButton(button: MFEventScheduleButtons) {
        _scheduleButtonAlert.value = null
        runButton(button)
    }

    /** Runs the button's request; the session then shows its new state and the list reloads on back. */
    private fun runButton(button: MFEventScheduleButtons) {
        viewModelScope.launch {
            _showLoader.value = true
            // The programId is taken from the session shown when the button runs, not when it was
            // tapped.
            val result = repository.executeScheduleButtonAction(button, _ui.value.session.programId)
            _showLoader.value = false
            result.onSuccess {
                // The flag is set before the callback and the reload, so going back reloads the
                // list even if the detail reload fails.
                _shouldRefreshSessionsOnBack.value = true
                sessionActionCallback(button)
                loadSessionDetails()
                if (button.showSuccessAnimation) sessionDetailsBookEvent.tryEmit(true)
            }.onFailure {
                // The button's title heads the alert, and a throwable without a message gives an
                // empty text.
                _uiEvent.tryEmit(UiEvent.ShowErrorAlert(button.title ?: "", it.message ?: ""))
            }
        }
    }

    fun dismissScheduleButtonAlert() { _scheduleButtonAlert.value = null }
    fun hideLicenseUserMessage() { _licenseUserMessage.value = null }
    /**
     * Only a true status reloads; cancellation always reloads the session.
     */
    fun safeBooking(status: Boolean) { if (status) loadSessionDetails() }
    fun processBookingCancellation() { loadSessionDetails() }
}

/** The detail view model's factory (SessionsNavGraph names it AnalyticsEvent). */
class AnalyticsEvent(
    private val repository: SessionDetailRepository,
    private val bcRepository: BcSessionDetailRepository,
    private val fallbackSession: SessionListItemPresentable,
    private val module: Module,
    private val sessionActionCallback: (Any?) -> Unit,
    private val fetchedByRemote: Boolean,
) : ViewModelProvider.Factory {
    /**
     * Because the cast isn't checked, any modelClass gets a SessionDetailViewModel, and a mismatch
     * fails only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SessionDetailViewModel(repository, bcRepository, fallbackSession, module, sessionActionCallback, fetchedByRemote) as T
}
