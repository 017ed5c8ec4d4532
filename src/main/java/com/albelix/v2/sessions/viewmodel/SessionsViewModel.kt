package com.albelix.v2.sessions.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.AppSession
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.Module
import com.albelix.v2.cart.repository.ModuleCartRepository
import com.albelix.v2.sessions.model.ProfileSwitchMember
import com.albelix.v2.sessions.model.SessionCalendarDataModel
import com.albelix.v2.sessions.model.SessionCalendarDayDataModel
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.repository.SessionItem
import com.albelix.v2.sessions.repository.SessionRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import session.status.resolveListCardActionButton
import session.status.toSessionListScheduleButtonStyle
import state.ClassFetchState

/**
 * View model of the class sessions screen: the loader and licence-message flows the licence and
 * button-action callbacks (MultiCallback, DispatchCallback) write, the screen's one-off events,
 * and the licence-check steps of a schedule button (buttonActionProcessor).
 */
class SessionsViewModel(
    @JvmField val repository: SessionRepository,
    private val launchOptions: Map<String, Any?>,
    @JvmField val cartRepository: ModuleCartRepository,
) : ViewModel(), SessionsViewModelContract {
    @JvmField
    val _showLoader = MutableStateFlow(false)

    /** Title and message of the licence check's answer, shown once by the screen. */
    @JvmField
    val _licenseUserMessage = MutableStateFlow<Pair<String, String>?>(null)

    @JvmField
    val mutableListEvents = MutableSharedFlow<SessionsNavigationEvent>(extraBufferCapacity = 8)

    /** The schedule button waiting for its licence check. */
    @JvmField
    var pendingButton: MFEventScheduleButtons? = null

    @JvmField
    val buttonActionProcessor = ButtonActionProcessor(this)

    /** What a schedule button's licence check reports back; the pending button then runs or is dropped. */
    class ButtonActionProcessor(private val viewModel: SessionsViewModel) {
        /** The licence needs a grant step on a web page: the screen opens it. */
        fun onLicenseGrantAction(url: String?) {
            if (url != null) {
                viewModel.mutableListEvents.tryEmit(OpenAppLink(url, true))
            }
        }

        /** The check answered with a licence action (the login flow finished): run the pending button. */
        fun onLicenceAction() {
            onLicenseGranted()
        }

        fun onLicenseGranted() {
            val button = viewModel.pendingButton ?: return
            viewModel.pendingButton = null
            // The button's action itself runs from the screen's confirm path (the repository
            // call is not in this view model): the screen shows the button's alert again.
            viewModel.mutableListEvents.tryEmit(ShowScheduleButtonAlert(button, null, null))
        }

        /** The check failed: the pending button is dropped (the message comes through _licenseUserMessage). */
        fun onLicenceCheckFailed() {
            viewModel.pendingButton = null
        }

        /** The member has to log in first: the pending button is dropped, the loader is already off. */
        fun onLoginRequired() {
            viewModel.pendingButton = null
        }
    }


    // ---- the sessions list (written from the screens' calls and the view model's jobs) ----

    private val module: Module? get() = launchOptions["kModuleKey"] as? Module
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)

    /** The fetch state the list shows (state.ClassFetchState). */
    @JvmField val mutableState = MutableStateFlow<Any?>(ClassFetchState.Idle)
    /** The selected calendar day (its id, yyyyMMdd; 0 = none). */
    @JvmField val mutableCurrentSelectedId = MutableStateFlow(0)
    @JvmField val mutableCurrentSessions = MutableStateFlow<List<SessionListItemPresentable>>(emptyList())
    @JvmField val mutableCartItemCount = MutableStateFlow(0)
    @JvmField val mutableDayErrors = MutableStateFlow<Map<Int, String>>(emptyMap())
    private val mutableSessionsListVersion = MutableStateFlow(0)
    private val mutableSearchQuery = MutableStateFlow("")
    private val mutableSearchActive = MutableStateFlow(false)
    private val mutableShowTabs = MutableStateFlow(false)
    private val mutableSelectedItemId = MutableStateFlow<String?>(null)
    private val mutableScheduleButtonAlert = MutableStateFlow<String?>(null)
    private val mutableMemberListOpen = MutableStateFlow(false)
    private val profileSwitchState = ProfileSwitchState()
    /** The cart whose count the top bar shows (FetchCartCount). */
    val cartCountRepository: ModuleCartRepository get() = cartRepository
    @JvmField val sessionsByDayId = HashMap<Int, List<SessionListItemPresentable>>()
    /** The programme of the schedule button action running (ScheduleButtonActionJob). */
    @JvmField var selectedActionProgramId: String? = null
    private var allSessions: List<SessionListItemPresentable> = emptyList()

    val mutableShowLoader: MutableStateFlow<Boolean> get() = _showLoader

    override val sessionsListVersion: StateFlow<Int> = mutableSessionsListVersion
    override val state: StateFlow<Any?> = mutableState
    override val allSessionsForSearch: List<SessionListItemPresentable> get() = allSessions
    override val currentSessions: StateFlow<List<SessionListItemPresentable>> = mutableCurrentSessions
    override val listEvents: SharedFlow<SessionsNavigationEvent> = mutableListEvents
    override val showLoader: StateFlow<Boolean> = _showLoader
    override val licenseUserMessage: StateFlow<String?> =
        _licenseUserMessage.map { it?.second }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    override val scheduleButtonAlert: StateFlow<String?> = mutableScheduleButtonAlert
    override val dayErrors: StateFlow<Any?> = mutableDayErrors
    override val cartItemCount: StateFlow<Int> = mutableCartItemCount
    override val moduleName: String get() = module?.name ?: ""
    override val searchQuery: StateFlow<String> = mutableSearchQuery
    override val isSearchActive: StateFlow<Boolean> = mutableSearchActive
    override val profileMembers: StateFlow<List<ProfileSwitchMember>> = profileSwitchState.members
    override val selectedProfileId: StateFlow<String?> =
        profileSwitchState.selectedMemberId.map { it.ifEmpty { null } }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    override val currentSelectedId: StateFlow<String?> = mutableSelectedItemId
    override val selectedDayId: StateFlow<Int> = mutableCurrentSelectedId
    override val showTabs: StateFlow<Boolean> = mutableShowTabs
    override val isMemberListOpen: StateFlow<Boolean> = mutableMemberListOpen

    override fun isSessionListEmpty(): Boolean = allSessions.isEmpty()

    /** Loads (a refresh keeps the list shown meanwhile) the week from today: the calendar's days with each day's sessions; the first day is selected. */
    override suspend fun getSessions(forceRefresh: Boolean, clearDayCache: Boolean) {
        if (!forceRefresh) mutableState.value = ClassFetchState.Loading
        if (profileSwitchState.members.value.isEmpty()) loadProfileMembers()
        val start = Calendar.getInstance()
        val end = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 6) }
        val params = mapOf(
            "clubId" to AppSession.getInstance().activeClubId,
            "startDate" to dayFormat.format(start.time),
            "endDate" to dayFormat.format(end.time),
        )
        FetchClassSessionsCall(this, params).invoke()
            .onSuccess { sessions ->
                allSessions = sessions
                mutableState.value = ClassFetchState.Loaded(buildCalendarData(start.time, end.time, sessions))
                if (mutableCurrentSelectedId.value == 0 || !sessionsByDayId.containsKey(mutableCurrentSelectedId.value)) {
                    mutableCurrentSelectedId.value = sessionsByDayId.keys.minOrNull() ?: 0
                }
                mutableCurrentSessions.value = sessionsByDayId[mutableCurrentSelectedId.value] ?: emptyList()
                mutableSessionsListVersion.value = mutableSessionsListVersion.value + 1
            }
            .onFailure { mutableState.value = ClassFetchState.Error(it) }
    }

    /** One calendar month entry holding every day of the range, each with its sessions. */
    private fun buildCalendarData(startDate: Date, endDate: Date, sessions: List<SessionListItemPresentable>): List<SessionCalendarDataModel> {
        sessionsByDayId.clear()
        val days = ArrayList<SessionCalendarDayDataModel>()
        val day = Calendar.getInstance().apply { time = startDate }
        val last = dayFormat.format(endDate)
        while (true) {
            val date = dayFormat.format(day.time)
            val id = date.replace("-", "").toInt()
            val ofDay = sessions.filter { (it as? SessionItem)?.date == date }
            sessionsByDayId[id] = ofDay
            days.add(
                SessionCalendarDayDataModel(
                    id = id,
                    day = day.get(Calendar.DAY_OF_MONTH).toString(),
                    dayOfWeek = SimpleDateFormat("EEE", Locale.getDefault()).format(day.time),
                    hasEvents = ofDay.isNotEmpty(),
                    sessions = ofDay,
                )
            )
            if (date == last) break
            day.add(Calendar.DAY_OF_YEAR, 1)
        }
        return listOf(SessionCalendarDataModel(0, SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(startDate), days))
    }

    override fun selectProfile(profileId: String) = profileSwitchState.selectProfile(profileId)

    /** Runs the session's list card button (waitlist before book) and reloads the list with its answer. */
    override fun onListButtonClicked(session: SessionListItemPresentable) {
        val button = (session as? SessionItem)?.scheduleButtons.resolveListCardActionButton() ?: return
        selectedActionProgramId = session.programId
        viewModelScope.launch {
            ScheduleButtonActionJob(this@SessionsViewModel).invoke(button)
                .onSuccess { getSessions(forceRefresh = true, clearDayCache = false) }
                .onFailure { _licenseUserMessage.value = (button.title ?: "") to (it.message ?: "") }
        }
    }

    override fun getListButtonStatus(session: SessionListItemPresentable): ListButtonStatus {
        val button = (session as? SessionItem)?.scheduleButtons.resolveListCardActionButton()
        return ListButtonStatus(button?.title ?: "", button?.toSessionListScheduleButtonStyle() ?: ScheduleButtonStyle.Primary)
    }

    override fun getSessionById(id: String): SessionListItemPresentable? = allSessions.firstOrNull { it.id == id }

    override fun setSearchQuery(query: String) { mutableSearchQuery.value = query }
    override fun clearSearch() { mutableSearchQuery.value = "" }
    override fun openSearch() { mutableSearchActive.value = true }
    override fun closeSearch() { mutableSearchActive.value = false; mutableSearchQuery.value = "" }
    override fun selectDay(index: Int) {
        mutableCurrentSelectedId.value = index
        mutableCurrentSessions.value = sessionsByDayId[index] ?: emptyList()
    }
    override fun setSelectShowTab(show: Boolean) { mutableShowTabs.value = show }
    override fun refreshSessions() {
        viewModelScope.launch { getSessions(forceRefresh = true, clearDayCache = false) }
    }
    override fun isLicenseCheckRequired(): Boolean = false
    override fun isProfileSwitchVisible(): Boolean = profileSwitchState.members.value.size > 1
    override fun refreshCartCount(programId: String?) {
        val id = programId ?: return
        viewModelScope.launch { FetchCartCount(this@SessionsViewModel, id).invoke() }
    }
    override fun cartCountProgramIdHint(): String? = allSessions.firstNotNullOfOrNull { it.programId }
    override fun onSessionAction(action: Any?) { refreshSessions() }
    override fun isLoggedIn(): Boolean = AppSession.getInstance().getCurrentMember() != null
    override fun trackEventGoogleSignIn(programId: String?) {}
    override fun toggleMemberList() { mutableMemberListOpen.value = !mutableMemberListOpen.value }
    /** The members the profile switch offers: the account's active linked members. */
    suspend fun loadProfileMembers() {
        profileSwitchState.setMembers(repository.fetchLinkedMembers())
    }

    /** The sheet's pick: the picked member becomes the current member, whose sessions the list then shows. */
    override fun switchMember(member: mfa.ui.MFAProfileSwitchItem) {
        mutableMemberListOpen.value = false
        selectProfile(member.id)
        AppSession.setCurrentMemberId(member.id)
        refreshSessions()
    }

    companion object {
        @JvmStatic
        fun getLoadingFlow(viewModel: SessionsViewModel): MutableStateFlow<Boolean> = viewModel._showLoader

        @JvmStatic
        fun getAlertFlow(viewModel: SessionsViewModel): MutableStateFlow<Pair<String, String>?> = viewModel._licenseUserMessage

        @JvmStatic
        fun getLicenceListener(viewModel: SessionsViewModel): ButtonActionProcessor = viewModel.buttonActionProcessor
    }
}
