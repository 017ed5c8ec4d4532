/*
 * Holds the state for a badge screen. Setting an achievement id starts a badge-info request for
 * the signed-in member and raises the loading flag. The request can carry a provider query
 * parameter. Its callback adapter gets this view model, and the companion's getBadgeData hands out
 * the mutable badge LiveData that the adapter fills.
 */
package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.MultiCallbackAdapter
import app.session.AppSession
import profileapi.BadgeInfoRequest
import api.ApiRequest

class BadgeViewModel : ViewModel() {
    private val _achievementId = MutableLiveData<String?>()
    private val _badgeInfo = MutableLiveData<Any?>()
    val badgeInfo: LiveData<Any?> get() = _badgeInfo
    val showError: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    var errorString = ""
    val isLoading = MutableLiveData<Boolean>()
    var provider: String? = null

    /**
     * The id is stored first and then read back. An empty id changes the stored value but sends no
     * request.
     */
    fun setAchievementId(achievementId: String) {
        _achievementId.value = achievementId
        _achievementId.value?.let {
            if (it.isNotEmpty()) {
                isLoading.postValue(true)
                val memberProfile = AppSession.session().memberProfile()
                var request: ApiRequest? = null
                // If there is no member profile or member id, no request is built or executed, and
                // this method leaves isLoading at true.
                memberProfile?.memberId?.let { memberId ->
                    _achievementId.value?.let { achievementIdValue ->
                        request = BadgeInfoRequest(memberId, achievementIdValue, MultiCallbackAdapter(this, 19))
                    }
                }
                // The provider is read when this runs, so setProviderForExternalProviders has to
                // be called before setAchievementId for it to be sent.
                provider?.let {
                    request?.addQueryParam(it, "provider")
                }
                request?.execute()
            }
        }
    }

    fun setProviderForExternalProviders(provider: String) {
        this.provider = provider
    }

    companion object {
        /** The badge data the view model posts (MultiCallbackAdapter kind 19 writes into it). */
        @JvmStatic
        fun getBadgeData(viewModel: BadgeViewModel): MutableLiveData<Any?> = viewModel._badgeInfo
    }
}
