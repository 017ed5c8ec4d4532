/*
 * Drives the profile section. It runs two independent loads: account data through authenticateUser
 * (primary) and profile settings with categories (secondary). The loading flag turns false only
 * after both are marked done. authenticateUser is re-entered from callbacks. The first pass
 * fetches the provider module, a second runs the provider-specific login to get a token, and a
 * final pass sends the account request with that token. The callbacks share state through the
 * token and module fields.
 */
package app.profile

import androidx.compose.runtime.q2_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.AccountRequest
import app.account.UserProfile
import app.ralrilix.GSTokenRequest
import app.session.AppSession
import app.sso.ProviderSettingsRequest
import model.Category
import app.ui.model.UiSettings
import com.albelix.module.BLModule
import com.albelix.module.Module
import com.albelix.utils.EventRecorder
import com.albelix.utils.EventType
import legend.LegendLoginRequest
import profileapi.ProfileSettingsRequest
import network.ApiError
import network.RequestInfo
import app.store.UserStore
import app.member.MemberProfile
import blapi.BLLoginRequest

class ProfileViewModel : ViewModel() {
    private val _categories = MutableLiveData<List<Category>?>()
    val categories: LiveData<List<Category>?> get() = _categories
    var errorString = ""
    val profileUiSettings = MutableLiveData<UiSettings?>()
    val showError = MutableLiveData<String?>()
    var token = ""
    val userProfileResponse = MutableLiveData<UserProfile?>()

    /**
     * Both flags are reset only by refreshProfile(false). The two completion methods set them, and
     * whichever runs second posts false.
     */
    private var primaryDone = false
    private var secondaryDone = false

    /**
     * Starts true so the section shows as loading before any refresh.
     */
    private val _profileSectionLoading = MutableLiveData<Boolean>(true)
    val profileSectionLoading: LiveData<Boolean> get() = _profileSectionLoading

    var module: Module? = null
    var moduleSettingsId: String? = null

    internal fun getMutableCategories(): MutableLiveData<List<Category>?> = _categories

    /**
     * The first branch runs when an external user exists but no module is loaded. The
     * provider-settings request stores the module and calls back into this method.
     */
    fun authenticateUser(user: MemberProfile) {
        val externalUser = UserStore.getFirstExternalUserForCurrentAccount()
        if (externalUser != null && module == null) {
            val request = ProviderSettingsRequest(externalUser.providerId ?: "", TokenOrModuleCallback(this, 1))
            request.execute()
            return
        } else if (externalUser != null) {
            val providerType = externalUser.providerType
            // The switch runs only when the module is known and no token is held yet. Otherwise
            // execution falls to the account request below.
            if (!providerType.isNullOrEmpty() && module != null && token.isEmpty()) {
                when (providerType) {
                    "legend" -> {
                        val accessToken = AppSession.session().accessToken()
                        val tokenCallback = CategoriesCallback(this)
                        val loginRequest = LegendLoginRequest(accessToken, tokenCallback)
                        externalUser.userName?.let { loginRequest.addParam("username", it) }
                        externalUser.password?.let { loginRequest.addParam("password", it) }
                        loginRequest.providerId = externalUser.providerId
                        loginRequest.execute()
                        return
                    }
                    "ES" -> {
                        // This provider needs no login. A fixed non-empty token is set and the
                        // primary load ends without any account request.
                        token = "token"
                        onPrimaryLoaded()
                        return
                    }
                    "bl" -> {
                        // If the module is not a BLModule, the base URL and API key become empty
                        // strings and no identity provider id is set.
                        val blModule = module as? BLModule
                        val baseUrl = blModule?.baseUrl ?: ""
                        val tokenCallback2 = ProfileTokenCallback(this)
                        val loginRequest = BLLoginRequest(baseUrl, tokenCallback2, 0)
                        loginRequest.userName = externalUser.userName
                        loginRequest.password = externalUser.password
                        blModule?.let {
                            loginRequest.identityProviderId = it.identityProviderId
                        }
                        loginRequest.addParam("apikey", blModule?.apiKey ?: "")
                        loginRequest.execute()
                        return
                    }
                    "gs" -> {
                        // Kind 0 makes the callback read the returned token and re-run this
                        // method.
                        val callback = TokenOrModuleCallback(this, 0)
                        val gsRequest = GSTokenRequest(callback)
                        gsRequest.providerId = externalUser.providerId
                        gsRequest.execute()
                        return
                    }
                    else -> {
                        // fall through to default member-based flow
                    }
                }
            }
        }

        // Reached for members without an external user, for unknown provider types, or once a
        // token or module is already held. The token sent may be empty.
        val tokenCallback = ProfileTokenCallback(this)
        val accountRequest = AccountRequest(user.memberId, 0, tokenCallback)
        accountRequest.addParam("token", token)
        accountRequest.execute()
    }

    fun loadProfileSettings(memberId: String) {
        val request = ProfileSettingsRequest(memberId, CategoriesCallback(this))
        val moduleSettingsIdValue = moduleSettingsId
        if (moduleSettingsIdValue != null) {
            // The provider and moduleSettingsId parameters are added only when moduleSettingsId is
            // set.
            request.addQueryParam("clubready", "provider")
            request.addQueryParam(moduleSettingsIdValue, "moduleSettingsId")
        }
        request.execute()
    }

    /**
     * false does a full reload. For example, if settings finish first, secondaryDone becomes true
     * without posting. The later onPrimaryLoaded then sees both flags and posts false.
     */
    fun refreshProfile(refreshAuthTokenAndUiSettings: Boolean) {
        val memberProfile = AppSession.session().memberProfile()
        val memberId = memberProfile?.memberId
        // true reloads only the settings. The flags and loading value are not reset.
        if (!refreshAuthTokenAndUiSettings) {
            primaryDone = false
            secondaryDone = false
            _profileSectionLoading.value = true
            if (memberProfile != null && memberId != null) {
                authenticateUser(memberProfile)
                loadProfileSettings(memberId)
            } else {
                // Without a member, both loads are marked done at once so the loading flag clears.
                onPrimaryLoaded()
                onSecondaryLoaded()
            }
        } else if (memberId != null) {
            loadProfileSettings(memberId)
        }
    }

    /**
     * postValue is used because callbacks may arrive off the main thread.
     */
    internal fun onSecondaryLoaded() {
        secondaryDone = true
        if (primaryDone) _profileSectionLoading.postValue(false)
    }

    internal fun onPrimaryLoaded() {
        primaryDone = true
        if (secondaryDone) _profileSectionLoading.postValue(false)
    }

    /**
     * Creates an event recorder and fills it with the error's attributes, the event type, the
     * request duration and the request URL.
     */
    companion object {
        // Records a failed request together with its error, duration and URL.
        @JvmStatic
        internal fun ProfileViewModel.reportRequestFailure(eventType: EventType, request: RequestInfo, error: ApiError) {
            val logEvent = EventRecorder()
            logEvent.putErrorAttributes(error)
            q2_2.t(eventType, logEvent, "eventType", "sourceId", null)
            logEvent.putApiRequestAttribute(request.duration, "duration")
            q2_2.D(logEvent, "url", request.url)
        }
    }
}
