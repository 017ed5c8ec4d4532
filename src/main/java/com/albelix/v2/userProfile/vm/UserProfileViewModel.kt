/*
 * Keeps the accounts screen state in a StateFlow and one-off screen events in a SharedFlow.
 * refresh loads the member profile and then the account-delete setup, and buildUiState turns both
 * into rows and button flags. The package's logout and delete extension functions drive the same
 * state through setLoading, mutableUi and mutableEvents.
 */
package com.albelix.v2.userProfile.vm

import accounts.AccountRow
import accounts.AccountRowData
import accounts.AccountsState
import accounts.ActionButtonsRow
import accounts.LoginPromptRow
import accounts.MasterIdentityLinkRow
import accounts.MasterIdentityRow
import accounts.ShowDeleteConfirmationRow
import androidx.compose.runtime.q2_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.module.Module
import content.ContentInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.account.MasterIdentity
import app.account.UserProfile
import app.account.AccountRepository
import app.account.AccountRepositoryImpl
import app.account.ApiException
import app.session.AppSession
import app.store.UserStore

class UserProfileViewModel(
    internal val repo: AccountRepository
) : ViewModel(), BannerClickListener {

    internal val mutableUi = MutableStateFlow(AccountsState(false, emptyList(), null, false, false, false, null, null, false))
    override val ui: StateFlow<AccountsState> = mutableUi.asStateFlow()

    /**
     * With no replay, events emitted while nothing collects are dropped. The extra buffer lets
     * tryEmit succeed without suspending while up to 8 events wait for a slow collector.
     */
    internal val mutableEvents = MutableSharedFlow<Any>(extraBufferCapacity = 8)
    override val events: SharedFlow<Any> = mutableEvents.asSharedFlow()

    private var profile: UserProfile? = null
    private var accountDeleteSetup: ContentInfo? = null
    private var module: Module? = null
    private var token: String = ""
    /**
     * The first-load setup fetch in buildUiState is launched only while this is still false.
     */
    var initialized = false

    internal fun setLoading(loading: Boolean) {
        mutableUi.value = mutableUi.value.copy(loading = loading)
    }

    private fun showError(title: String?, message: String?) {
        mutableUi.value = mutableUi.value.copy(errorTitle = title, errorDescription = message, canRetry = true)
    }

    private suspend fun fetchAccountDeleteSetup() {
        try {
            val session = AppSession.getAppId()
            // Any failure here, including a null app id, is swallowed and keeps the previous
            // setup.
            accountDeleteSetup = (repo as AccountRepositoryImpl).getAccountDeleteSetup(session!!) as ContentInfo?
        } catch (e: Exception) {
            // Keep the previous setup on failure
        }
    }

    /**
     * The signed-in member's profile (its linked accounts), which the rows are built from; a
     * refused request shows its error with a retry.
     */
    private suspend fun fetchUserProfile() {
        // Without a signed-in member nothing is fetched, and any previously loaded profile stays.
        val member = AppSession.getInstance().getMemberProfile() ?: return
        try {
            profile = repo.getUserProfile(member.memberId, token, UserStore.getFirstExternalUserForCurrentAccount()?.providerType) as UserProfile?
        } catch (e: ApiException) {
            // This sets canRetry, which refresh reads to restore the error after buildUiState
            // clears it.
            showError(e.apiError?.title, e.message)
        }
    }

    private fun buildUiState() {
        // Until a profile has loaded, nothing is rebuilt and any shown error stays.
        val profile = this.profile ?: return
        val accounts = profile.accounts
        val masterIdentity = profile.masterIdentity

        val rows = mutableListOf<AccountRowData>()
        // visibleRows aliases rows, so the rows added below are published unless the first-load
        // branch swaps in an empty list.
        var visibleRows: List<AccountRowData> = rows

        val hasMasterIdentity = masterIdentity != null
        val hasProviders = (accounts?.size ?: 0) > 0
        // The delete button in the action row needs the setup flag and something to delete;
        // showDelete below needs only the flag.
        val canDelete = accountDeleteSetup?.canDelete == true && (hasProviders || hasMasterIdentity)

        // This is a first load with nothing linked and unified login on. This pass publishes no
        // rows, while a coroutine fetches the setup again and rebuilds.
        if (!hasProviders && !hasMasterIdentity && !initialized && AppSession.getConfig().isUnifiedLoginEnabled()) {
            // First load: trigger the session-based fetch
            viewModelScope.launch {
                fetchAccountDeleteSetup()
                buildUiState()
            }
            initialized = true
            visibleRows = emptyList()
        } else {
            // Account cards
            accounts?.forEach { rows.add(AccountRow(it)) }

            // Login prompt when there are no accounts
            if (!hasMasterIdentity && !hasProviders) {
                rows.add(LoginPromptRow)
            }

            // Master identity
            if (hasMasterIdentity && !hasProviders) {
                // Only initials, primary and secondary are copied into a fresh MasterIdentity.
                val sanitized = MasterIdentity().apply {
                    initials = masterIdentity!!.initials
                    primary = masterIdentity.primary
                    secondary = masterIdentity.secondary
                }
                rows.add(MasterIdentityRow(sanitized))
            } else if (!hasMasterIdentity && q2_2.z("SHARED_PREFERENCE_APP_ENABLED_MASTER_IDENNTITY", false)) {
                rows.add(MasterIdentityLinkRow)
            }

            // Action buttons
            if (hasProviders || hasMasterIdentity) {
                rows.add(ActionButtonsRow(showLogout = true, showDeleteAccount = canDelete))
            }
            initialized = true
        }

        val showDelete = accountDeleteSetup?.canDelete == true
        val hasAccounts = masterIdentity != null || (accounts?.size ?: 0) > 0
        // Every rebuild clears the error fields and keeps the current loading flag.
        val newState = mutableUi.value.copy(
            rows = visibleRows,
            profile = profile,
            showLogoutButton = hasAccounts,
            showUnifiedLoginButton = !hasAccounts && AppSession.getConfig().isUnifiedLoginEnabled(),
            showDeleteButton = showDelete,
            loading = mutableUi.value.loading,
            errorTitle = null,
            errorDescription = null,
            canRetry = false
        )
        if (newState != mutableUi.value) {
            mutableUi.value = newState
        }
    }

    fun refresh() {
        viewModelScope.launch {
            mutableUi.value = mutableUi.value.copy(errorTitle = null, errorDescription = null, canRetry = false)
            fetchUserProfile()
            // The snapshot is taken before buildUiState wipes the error fields, so a failed
            // profile fetch is shown again with its retry.
            val afterFetch = mutableUi.value
            fetchAccountDeleteSetup()
            buildUiState()
            if (afterFetch.canRetry) showError(afterFetch.errorTitle, afterFetch.errorDescription)
        }
    }

    fun showAccountDeleteDialog() {
        // Emits a ShowDeleteConfirmationRow event for the screen to show the delete confirmation.
        val setup = accountDeleteSetup ?: return
        // The title falls back to localizedTitles for the app language, then "en". With language
        // "de" and only "fr" titles, no event is emitted.
        val title = setup.title ?: run {
            val lang = AppSession.getConfig().getLanguage()
            val titles = setup.localizedTitles ?: return
            titles[lang] ?: titles["en"] ?: return
        }
        mutableEvents.tryEmit(ShowDeleteConfirmationRow(
            message = title,
            acknowledgement = setup.description ?: "",
            buttonTitle = (setup.confirmLabel ?: "")
        ))
    }

}
