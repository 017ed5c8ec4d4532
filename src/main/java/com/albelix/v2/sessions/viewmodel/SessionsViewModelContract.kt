/*
 * Defines what callers read from and call on the sessions view model: state flows for the list,
 * search, selected day, profile and loader, a shared flow of navigation events, and actions that
 * change them. The last six actions have empty default bodies, so an implementation overrides only
 * those it supports.
 */
package com.albelix.v2.sessions.viewmodel

import android.app.Activity
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.utils.NotificationPayload
import com.albelix.v2.sessions.actions.PaymentFlowPayload
import com.albelix.v2.sessions.model.ProfileSwitchMember
import com.albelix.v2.sessions.model.SessionListItemPresentable
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface SessionsViewModelContract {
    val sessionsListVersion: StateFlow<Int>
    val state: StateFlow<Any?>
    /**
     * A plain list rather than a flow, so readers get the value at read time and are not notified
     * of changes.
     */
    val allSessionsForSearch: List<SessionListItemPresentable>
    val currentSessions: StateFlow<List<SessionListItemPresentable>>
    /**
     * A SharedFlow rather than a StateFlow, so it has no required current value.
     */
    val listEvents: SharedFlow<SessionsNavigationEvent>
    val showLoader: StateFlow<Boolean>
    val licenseUserMessage: StateFlow<String?>
    val scheduleButtonAlert: StateFlow<String?>
    val dayErrors: StateFlow<Any?>
    val cartItemCount: StateFlow<Int>
    val moduleName: String
    val searchQuery: StateFlow<String>
    val isSearchActive: StateFlow<Boolean>
    val profileMembers: StateFlow<List<ProfileSwitchMember>>
    val selectedProfileId: StateFlow<String?>
    val currentSelectedId: StateFlow<String?>
    /** The calendar day shown (its id); the sessions screen's calendar and tabs follow it. */
    val selectedDayId: StateFlow<Int>
    val showTabs: StateFlow<Boolean>
    val isMemberListOpen: StateFlow<Boolean>

    fun isSessionListEmpty(): Boolean

    /**
     * The only suspending member, so callers must invoke it from a coroutine.
     */
    suspend fun getSessions(
        forceRefresh: Boolean,
        clearDayCache: Boolean
    )
    fun selectProfile(profileId: String)
    fun onListButtonClicked(session: SessionListItemPresentable)
    fun getListButtonStatus(session: SessionListItemPresentable): ListButtonStatus
    fun getSessionById(id: String): SessionListItemPresentable?

    fun setSearchQuery(query: String)
    fun clearSearch()
    fun selectDay(index: Int)
    fun refreshSessions()
    fun isLicenseCheckRequired(): Boolean
    fun isProfileSwitchVisible(): Boolean
    fun refreshCartCount(programId: String?)
    fun cartCountProgramIdHint(): String?
    fun openSearch()
    fun closeSearch()
    fun setSelectShowTab(show: Boolean)
    fun onSessionAction(action: Any?)
    fun isLoggedIn(): Boolean
    fun trackEventGoogleSignIn(programId: String?)
    fun toggleMemberList()
    fun switchMember(member: mfa.ui.MFAProfileSwitchItem)
    /**
     * Calling any defaulted member on an implementation that does not override it does nothing.
     */
    fun onPaymentFlowResult(payload: PaymentFlowPayload) {}
    fun onConfirmScheduleButtonAction(button: MFEventScheduleButtons) {}
    fun clearLicenseUserMessage() {}
    fun clearScheduleButtonAlert() {}
    fun requestLicenseCheck(activity: Activity, licence: String, action: String?) {}
    fun processGrantAction(activity: Activity, grantAction: NotificationPayload) {}
}
