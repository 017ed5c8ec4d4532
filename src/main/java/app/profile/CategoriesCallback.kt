/*
 * Acts as the callback for two flows of ProfileViewModel. As a RequestListener for
 * profile-settings requests, it posts categories and UI settings and then marks the secondary load
 * done. As an AsyncCallback for the legend login, it stores the returned token and calls
 * authenticateUser again. If that login fails, it logs the failure and marks the primary load
 * done.
 */
package app.profile

import app.session.AppSession
import model.ProfileSettings
import com.albelix.utils.EventType
import network.ApiError
import network.AsyncCallback
import network.RequestInfo
import app.member.MemberProfile
import api.ApiRequest
import api.RequestListener
import app.profile.ProfileViewModel.Companion.reportRequestFailure

internal class CategoriesCallback(val viewModel: ProfileViewModel) : AsyncCallback, RequestListener {
    override fun onError(request: ApiRequest?, error: ApiError?) {
        viewModel.showError.postValue(error?.message)
        viewModel.onSecondaryLoaded()
    }

    override fun onSuccess(request: ApiRequest?, response: Any?) {
        // A response that is not ProfileSettings posts nothing but still counts as finished, so
        // the loading flag can clear.
        if (response is ProfileSettings) {
            val categories = response.categories
            viewModel.getMutableCategories().postValue(categories)
            val uiSettings = response.uiSettings
            viewModel.profileUiSettings.postValue(uiSettings)
        }
        viewModel.onSecondaryLoaded()
    }

    override fun onFailure(request: RequestInfo, error: ApiError) {
        viewModel.reportRequestFailure(EventType.LEGEND_REFRESH_TOKEN_FAILURE, request, error)
        viewModel.onPrimaryLoaded()
    }

    override fun onResponse(request: RequestInfo, response: Any) {
        val memberProfile = response as MemberProfile
        // A null token becomes an empty string. A non-empty token makes the next authenticateUser
        // skip the provider login and send the account request with that token.
        viewModel.token = memberProfile.token ?: ""
        viewModel.authenticateUser(AppSession.session().memberProfile()!!)
    }
}
